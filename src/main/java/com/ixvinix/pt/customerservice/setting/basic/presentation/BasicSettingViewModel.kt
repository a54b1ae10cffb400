/*
 * Builds the basic setting rows and fetches a redirect URL, exposing each through read-only
 * LiveData over a private mutable holder. loadItemsIfNeeded builds the rows once from resource
 * arrays. refreshBiometricState later updates only the biometric row, so it has no effect before
 * the list exists. fetchRedirectUrl wraps one repository call in loading true and false, then
 * posts the result to redirectUrl or error.
 */
package com.ixvinix.pt.customerservice.setting.basic.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.security.domain.BiometricChecker
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingItem
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingRepository
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingType
import kotlinx.coroutines.launch

class BasicSettingViewModel(
    private val checkUseCase: BiometricChecker,
    private val repository: BasicSettingRepository
) : ViewModel() {
    private val mutableItems = MutableLiveData<List<BasicSettingItem>>()
    private val mutableLoading = SingleLiveEvent<Boolean>()
    private val mutableRedirectUrl = SingleLiveEvent<String?>()
    private val mutableError = SingleLiveEvent<String?>()
    val items: LiveData<List<BasicSettingItem>> get() = mutableItems
    val loading: LiveData<Boolean> get() = mutableLoading
    val redirectUrl: LiveData<String?> get() = mutableRedirectUrl
    val error: LiveData<String?> get() = mutableError
    private fun initItems(context: Context) {
        AppLogger.logDebug(TAG, "initializeItemList")
        viewModelScope.launch {
            // The typed array is obtained before try, so the finally block can recycle it even if
            // a later step throws.
            val icons = context.resources.obtainTypedArray(R.array.setting_basic_icon)
            try {
            val titles = context.resources.getStringArray(R.array.setting_basic_title)
            val biometricTitle = context.getString(R.string.biometric)
            val itemList = ArrayList<BasicSettingItem>()

            val biometricInfo = checkUseCase.getBiometricInfo()
            AppLogger.logDebug(TAG, "$biometricInfo")
            for (index in titles.indices) {
                // Icons and titles are matched by position, and an index with no icon resource
                // yields -1.
                val icon = icons.getResourceId(index, -1)
                val title = titles[index]
                // The biometric row is found by comparing its title text with the biometric
                // string, not by position.
                val type = if (biometricTitle == title) {
                    BasicSettingType.BIOMETRIC
                } else {
                    BasicSettingType.NORMAL
                }
                // All three must hold: biometric type, a true stored setting and an enrolled
                // biometric. For example, a true setting with nothing enrolled gives false.
                val isEnabled =
                    type == BasicSettingType.BIOMETRIC && repository.loadSettings() && biometricInfo.isEnrolled()
                // Any non-normal row is dropped when biometrics are unavailable, and later rows
                // still keep their original array index.
                if (type != BasicSettingType.NORMAL && !biometricInfo.isAvailable())
                    continue
                itemList.add(BasicSettingItem(index, icon, title, type, isEnabled))
            }
            mutableItems.value = itemList
            } finally {
                icons.recycle()
            }
        }
    }
    fun loadItemsIfNeeded(context: Context) {
        // A null value means the list was never built, so once it is set, later calls do nothing,
        // even with another context.
        if (mutableItems.value == null) {
            initItems(context)
        }
    }

    fun fetchRedirectUrl() {
        AppLogger.logDebug(TAG, "getProfileRedirectURL")
        viewModelScope.launch {
            mutableLoading.value = true
            val result = repository.updateSettings()
            when (result) {
                is ApiResult.Success -> {
                    mutableRedirectUrl.value = result.data
                }
                is ApiResult.Error -> {
                    mutableError.value = result.message
                }
                is ApiResult.Exception -> {
                    // An exception posts a null error, unlike Error, which passes its message.
                    mutableError.value = null
                }
            }
            // Loading is reset after every outcome, because each branch only sets its own value.
            mutableLoading.value = false
        }
    }

    fun refreshBiometricState() {
        viewModelScope.launch {
            // This uses the same enrolled-and-stored test as initItems, without the type check,
            // since only the biometric row is changed.
            val isEnrolled = checkUseCase.getBiometricInfo().isEnrolled() && repository.loadSettings()
            AppLogger.logDebug(TAG, "enabled = $isEnrolled")
            // 直接建立新物件來觸發更新
            val currentItems = mutableItems.value?.toMutableList()
            if (currentItems != null) {
                val index = currentItems.indexOfFirst { it.type == BasicSettingType.BIOMETRIC }
                // If no biometric row exists, for example because it was dropped as unavailable,
                // the copied list is posted unchanged.
                if (index != -1) {
                    currentItems[index] = currentItems[index].copy(isBiometricsEnabled = isEnrolled)
                }
                // 重新設定 value 以觸發 LiveData 通知
                mutableItems.value = currentItems
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        AppLogger.logDebug(TAG, "BasicSettingViewModel is being cleared")
    }

    companion object {
        private val TAG = com.ixvinix.pt.customerservice.setting.basic.presentation.BasicSettingViewModel::class.java.simpleName
    }
}

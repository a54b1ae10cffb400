/*
 * Holds the editable on/off list of SMS base services and saves only the differences to the
 * repository. loadServices stores a copied baseline and publishes the list. toggleService and
 * toggleSelectAll build new copied lists, and each runs computeChanges to refill enableList and
 * disableList and decide whether applying is possible. modifyService sends those id lists, and on
 * success it writes them into the baseline and publishes a ModifySmsBaseServiceResult. resetState
 * clears that result once it has been handled.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.R
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.ModifySmsBaseServiceResult
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SmsServiceViewModel(
    val repository: MsisdnRepository,
) :
    ViewModel() {

    private val mutableUiState = MutableStateFlow(PromotionalSmsSettingUiState())
    val uiState: StateFlow<PromotionalSmsSettingUiState> = mutableUiState.asStateFlow()

    /**
     * Baseline of the services as loaded or last saved. computeChanges compares every edit against it by id.
     */
    private val services = arrayListOf<SmsBaseService>()
    /**
     * Services whose activation went from off to on compared with the baseline. Each
     * computeChanges call refills this list, and modifyService reads it.
     */
    private val enableList = arrayListOf<SmsBaseService>()
    /**
     * Counterpart of enableList for services switched from on to off; a successful save empties
     * both lists.
     */
    private val disableList = arrayListOf<SmsBaseService>()

    // Collects services whose activation differs from the loaded state; true if anything changed
    private fun computeChanges(list: List<SmsBaseService>): Boolean {
        // Clearing first makes the lists describe only the list passed now, so toggling a service
        // back to its baseline state removes it from them again.
        enableList.clear()
        disableList.clear()

        // Indexes the baseline by id; if two baseline entries share an id, the later one wins.
        val map = mutableMapOf<String, SmsBaseService>()

        services.forEach { service ->
            map[service.id] = service
        }

        // Entries whose id is absent from the baseline are skipped. Example: with baseline A on
        // and B off, the list A off and B on gives disableList [A], enableList [B] and a result of
        // true.
        list.forEach { service ->

            map[service.id]?.let {

                if (service.isActivated != it.isActivated) {
                    if (service.isActivated)
                        enableList.add(service)
                    else
                        disableList.add(service)
                }
            }
        }

        return enableList.isNotEmpty() || disableList.isNotEmpty()
    }

    /**
     * Must run before any toggle, because computeChanges finds nothing to compare against while
     * services is empty.
     */
    fun loadServices(info: SmsBaseServiceInfo) {

        info.list.size.toString().run {
            AppLogger.logDebug(TAG, this)
        }

        // The copies keep the baseline apart from the objects put into the UI state, whose
        // isActivated field can be changed in place.
        info.list.forEach {
            services.add(it.copy())
        }

        // For an empty list all() is true, so the select-all button starts checked.
        val allActivated = info.list.all { it.isActivated }

        mutableUiState.update {
            it.copy(
                isSelectAllButtonChecked = allActivated,
                list = info.list,
                reminderList = info.reminderList
            )
        }
    }

    /**
     * Call this after the UI has shown modifyResult, so the same result is not shown again.
     */
    fun resetState() {
        mutableUiState.update {
            it.copy(
                modifyResult = null
            )
        }
    }

    fun modifyService(context: Context) {

        AppLogger.logDebug(TAG, "modifyService")

        viewModelScope.launch {

            // The ids are read when the coroutine starts, and these are the ones sent to
            // saveServiceInfo.
            val enableIds = enableList.map { it.id }
            val disableIds = disableList.map { it.id }

            repository.saveServiceInfo(enableIds, disableIds)
                .collect { result ->

                    when (result) {
                        is ApiResult.Loading -> {
                            mutableUiState.update {
                                it.copy(
                                    isLoading = true
                                )
                            }
                        }

                        is ApiResult.Success -> {
                            // The maps give a direct lookup by id while the description is built
                            // in baseline order.
                            val enableMap = enableList.associateBy { it.id }
                            val disableMap = disableList.associateBy { it.id }

                            val list = arrayListOf<String>()
                            services.forEach {

                                if (enableMap[it.id] != null) {
                                    // Each line is the service name, a hyphen and the localized
                                    // enable or disable text; the lines are joined with newlines
                                    // below.
                                    list.add("${it.name}-${context.getString(R.string.enable)}")
                                } else if (disableMap[it.id] != null) {
                                    list.add("${it.name}-${context.getString(R.string.disable)}")
                                }
                            }

                            val description = list.joinToString("\n")
                            AppLogger.logDebug(TAG, "description = $description")

                            // Writing the saved states into the baseline makes the next
                            // computeChanges compare against what was just sent.
                            services.forEach {
                                if (it.id in enableIds) {
                                    it.isActivated = true
                                } else if (it.id in disableIds) {
                                    it.isActivated = false
                                }
                            }
                            enableList.clear()
                            disableList.clear()

                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    modifyResult = ModifySmsBaseServiceResult(
                                        true,
                                        description
                                    )
                                )
                            }
                        }

                        is ApiResult.Error -> {
                            // On failure enableList and disableList are left as they are, so a
                            // later modifyService sends the same changes again.
                            AppLogger.logDebug(
                                TAG,
                                "return code = ${result.returnCode}, error msg = ${result.message}"
                            )

                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    modifyResult = ModifySmsBaseServiceResult(
                                        false,
                                        null
                                    )
                                )
                            }
                        }

                        is ApiResult.Exception -> {
                            AppLogger.logDebug(
                                TAG,
                                "error msg = ${result.message}"
                            )

                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    modifyResult = ModifySmsBaseServiceResult(
                                        false,
                                        null
                                    )
                                )
                            }
                        }
                    }
                }
        }
    }

    fun toggleSelectAll() {

        AppLogger.logDebug(TAG, "toggleSelectAll")

        mutableUiState.value.run {
            // Flips the current select-all state and forces every item to the new value, then
            // recomputes which items differ from the baseline.
            val newValue = isSelectAllButtonChecked.not()

            val list = this.list.map {
                it.copy(isActivated = newValue)
            }

            val isEnableApplyButton = computeChanges(list)

            mutableUiState.update {
                it.copy(
                    isSelectAllButtonChecked = newValue,
                    list = list,
                    isEnableApplyButton = isEnableApplyButton
                )
            }
        }
    }

    fun toggleService(service: SmsBaseService) {

        AppLogger.logDebug(TAG, "toggleService $service")

        // Each item is copied before it is changed, so the previous UI state and the baseline
        // objects keep their values.
        val list = mutableUiState.value.list.map {
            it.copy()
        }

        list.asSequence().filter { it.id == service.id }.forEach {
            // The new value is the opposite of the passed service's isActivated, not of the list
            // copy, so the caller should pass the item as it is currently shown.
            it.isActivated = service.isActivated.not()
        }

        // Update isSelectAllButtonChecked
        val isChecked = list.all { it.isActivated }

        // Update isEnableApplyButton if checked changes
        val isEnableApplyButton = computeChanges(list)

        mutableUiState.update {
            it.copy(
                isSelectAllButtonChecked = isChecked,
                list = list,
                isEnableApplyButton = isEnableApplyButton,
            )
        }
    }

    companion object {
        val TAG: String = SmsServiceViewModel::class.java.simpleName
    }
}

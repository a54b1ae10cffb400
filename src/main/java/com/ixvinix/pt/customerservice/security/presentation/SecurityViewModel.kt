/*
 * Drives a security-settings screen by turning user requests into one observable SecurityUiState
 * plus two LiveData events. Most requests collect the flow returned by repository.setPinEnabled
 * and map each ApiResult in turn: Loading raises isLoading, Success picks an action or an alert
 * from the SecurityCodeSetting, and Error or Exception picks an alert. The UI reads uiState, runs
 * the pending action or shows the alert, then calls the matching mark…Handled method to clear that
 * field. Turning biometrics off and loading the setting status report through the LiveData events
 * instead and leave uiState untouched.
 */
package com.ixvinix.pt.customerservice.security.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.Fragment.UUPON.SingleLiveEvent
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.security.domain.BiometricChecker
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository
import com.ixvinix.pt.customerservice.security.domain.model.EnableBiometricsResult
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeSetting
import com.ixvinix.pt.customerservice.util.NetworkChecker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * checkUseCase is read only by setBiometricsEnabled, to see whether biometrics are enrolled; every
 * other request goes through repository.
 */
class SecurityViewModel(
    private val checkUseCase: BiometricChecker,
    private val repository: SecurityRepository,
) : ViewModel() {

    companion object {
        /**
         * Shared tag for every log line written by this class.
         */
        private val TAG = SecurityViewModel::class.java.simpleName
    }

    /**
     * All writes use update with copy, so each collector changes only the fields it names and
     * keeps the rest of the state as it was.
     */
    private val mutableState = MutableStateFlow(SecurityUiState())
    /**
     * Read-only view for the UI; only this class can write the state.
     */
    val uiState = mutableState.asStateFlow()

    // 關閉生物辨識後通知
    private val _biometricsEvent = SingleLiveEvent<Any>()
    /**
     * Exposed as LiveData so observers cannot post to it; the value is a fresh Any() that carries
     * no data and only signals the event.
     */
    val biometricsEvent: LiveData<Any> get() = _biometricsEvent

    // Fragment 一次性狀態事件
    private val _settingStatus = SingleLiveEvent<String?>()
    /**
     * Carries the setting's code on success and null on failure.
     */
    val settingStatus: LiveData<String?> get() = _settingStatus

    fun authenticate() {
        AppLogger.logDebug(TAG, "authenticate")
        viewModelScope.launch {
            repository.setPinEnabled(false).collect { result ->
                when (result) {
                    is ApiResult.Loading -> {
                        mutableState.update { it.copy(isLoading = true) }
                    }

                    is ApiResult.Success<SecurityCodeSetting> -> {
                        // With no code set there is nothing to verify, so an alert is shown in
                        // place of a Verify action.
                        if (result.data == SecurityCodeSetting.UNSET) {
                            mutableState.update {
                                it.copy(
                                    isLoading = false,
                                    alertType = EnableBiometricsResult.NoSecurityCode.INSTANCE,
                                )
                            }
                        } else {
                            // Only LOCKED counts as locked; every other non-UNSET setting passes
                            // false.
                            val isLocked = result.data == SecurityCodeSetting.LOCKED
                            mutableState.update {
                                it.copy(
                                    isLoading = false,
                                    action = SecurityCodeAction.Verify(isLocked),
                                )
                            }
                        }
                    }

                    is ApiResult.Error -> {
                        AppLogger.logDebug(TAG, result.message.toString())
                        // A returnCode of "2" maps to IpAuthenticationError, and any other value
                        // maps to NetworkError.
                        val err = if (result.returnCode == "2") {
                            EnableBiometricsResult.IpAuthenticationError.INSTANCE
                        } else {
                            EnableBiometricsResult.NetworkError.INSTANCE
                        }
                        mutableState.update {
                            it.copy(
                                isLoading = false,
                                alertType = err,
                            )
                        }
                    }

                    is ApiResult.Exception -> {
                        // Exceptions clear isLoading as well, so the loading indicator does not
                        // stay up after a failed request.
                        AppLogger.logDebug(TAG, result.message.toString())
                        mutableState.update {
                            it.copy(
                                isLoading = false,
                                alertType = EnableBiometricsResult.NetworkError.INSTANCE,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the setting only to report its code through settingStatus. Loading is ignored, so no
     * spinner appears, and uiState is never changed here.
     */
    fun loadSettingStatus() {
        AppLogger.logDebug(TAG, "getSecurityCodeSettingStatus")
        viewModelScope.launch {
            repository.setPinEnabled(false).collect { result ->
                AppLogger.logDebug(TAG, result.toString())
                when (result) {
                    is ApiResult.Success -> _settingStatus.value = result.data.code
                    is ApiResult.Loading -> {}
                    else -> _settingStatus.value = null
                }
            }
        }
    }

    /**
     * The StateFlow keeps its latest value and hands it to each new collector, so an action left
     * in place would run again, for example after a rotation.
     */
    fun markActionHandled() {
        AppLogger.logDebug(TAG, "onActionHandled")
        mutableState.update { it.copy(action = null) }
    }

    /**
     * Clears the shown alert for the same reason, so it is not shown a second time.
     */
    fun markAlertHandled() {
        AppLogger.logDebug(TAG, "onAlertHandled")
        mutableState.update { it.copy(alertType = null) }
    }

    /**
     * Resets the verified-session flag to false.
     */
    fun markInVerifiedSessionHandled() {
        AppLogger.logDebug(TAG, "onInVerifiedSessionHandled")
        mutableState.update { it.copy(isInVerifiedSession = false) }
    }

    /**
     * No request is made here; the Reset action is set straight away for the UI to act on.
     */
    fun resetSecurityCode() {
        AppLogger.logDebug(TAG, "resetSecurityCode")
        mutableState.update {
            it.copy(
                action = SecurityCodeAction.Reset.instance,
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        AppLogger.logDebug(TAG, "SecurityViewModel is being cleared")
    }

    /**
     * Disabling needs no checks: the repository call is made, the event fires and the coroutine
     * ends without touching loading or alert state.
     */
    fun setBiometricsEnabled(enable: Boolean) {
        AppLogger.logDebug(TAG, "setBiometrics enable = $enable")
        viewModelScope.launch {
            if (!enable) {
                repository.setBiometricEnabled(enabled = false)
                _biometricsEvent.value = Any()
                return@launch
            }

            // Enrollment is checked before any request. If nothing is enrolled, the alert is set
            // and the repository is never called.
            val info = checkUseCase.getBiometricInfo()
            AppLogger.logDebug(TAG, info.toString())
            if (!info.isEnrolled) {
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        alertType = EnableBiometricsResult.NoBiometricEnrolled.INSTANCE,
                    )
                }
                return@launch
            }

            // Same mapping as authenticate, except Success sets an alert in place of an action.
            // UNSET asks the user to set up a code first, and any other setting asks them to
            // verify the existing one, with isLocked passed along.
            repository.setPinEnabled(false).collect { result ->
                AppLogger.logDebug(TAG, result.toString())
                when (result) {
                    is ApiResult.Loading -> {
                        mutableState.update { it.copy(isLoading = true) }
                    }

                    is ApiResult.Success<SecurityCodeSetting> -> {
                        if (result.data == SecurityCodeSetting.UNSET) {
                            mutableState.update {
                                it.copy(
                                    isLoading = false,
                                    alertType = EnableBiometricsResult.EnableBiometricsBySetUp.INSTANCE,
                                )
                            }
                        } else {
                            val isLocked = result.data == SecurityCodeSetting.LOCKED
                            mutableState.update {
                                it.copy(
                                    isLoading = false,
                                    alertType = EnableBiometricsResult.EnableBiometricsByVerify(
                                        isLocked
                                    ),
                                )
                            }
                        }
                    }

                    is ApiResult.Error -> {
                        AppLogger.logDebug(TAG, result.message.toString())
                        val err = if (result.returnCode == "2") {
                            EnableBiometricsResult.IpAuthenticationError.INSTANCE
                        } else {
                            EnableBiometricsResult.NetworkError.INSTANCE
                        }
                        mutableState.update {
                            it.copy(
                                isLoading = false,
                                alertType = err,
                            )
                        }
                    }

                    is ApiResult.Exception -> {
                        AppLogger.logDebug(TAG, result.message.toString())
                        mutableState.update {
                            it.copy(
                                isLoading = false,
                                alertType = EnableBiometricsResult.NetworkError.INSTANCE,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * context is used only for the cellular check. isEnableBiometrics defaults to false, which
     * makes an UNSET setting lead to a plain SetUp.
     */
    fun setSecurityCode(
        context: Context,
        doIpCheck: Boolean,
        isEnableBiometrics: Boolean = false,
    ) {
        AppLogger.logDebug(TAG, "setSecurityCode: doIpCheck=$doIpCheck, isEnableBiometrics=$isEnableBiometrics")
        viewModelScope.launch {

            // With doIpCheck set, a non-cellular connection stops the request here with
            // NetworkTypeError; isLoading is left unchanged.
            if (doIpCheck && !NetworkChecker.isCellular(context)) {
                mutableState.update {
                    it.copy(alertType = EnableBiometricsResult.NetworkTypeError.INSTANCE)
                }
                return@launch
            }

            // doIpCheck is passed on to the repository unchanged.
            applySecurityCode(doIpCheck, isEnableBiometrics)
        }
    }

    /**
     * Maps a Success to the next code action. For example, UNSET with isEnableBiometrics true
     * gives EnableBiometricsBySetUp, UNSET alone gives SetUp, and LOCKED gives Change(true).
     */
    private suspend fun applySecurityCode(
        doIpCheck: Boolean,
        isEnableBiometrics: Boolean,
    ) {
        AppLogger.logDebug(TAG, "setSecurityCode")
        repository.setPinEnabled(doIpCheck).collect { result ->
            AppLogger.logDebug(TAG, result.toString())
            when (result) {
                is ApiResult.Loading -> {
                    mutableState.update { it.copy(isLoading = true) }
                }

                is ApiResult.Success -> {
                    val action = if (result.data == SecurityCodeSetting.UNSET) {
                        if (isEnableBiometrics) {
                            SecurityCodeAction.EnableBiometricsBySetUp.instance
                        } else {
                            SecurityCodeAction.SetUp.instance
                        }
                    } else {
                        val isLocked = result.data == SecurityCodeSetting.LOCKED
                        SecurityCodeAction.Change(isLocked)
                    }
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            action = action,
                        )
                    }
                }

                is ApiResult.Error -> {
                    AppLogger.logDebug(TAG, result.message.toString())
                    // Uses the same returnCode mapping as the other requests, so the UI handles
                    // failures the same way across screens.
                    val err = if (result.returnCode == "2") {
                        EnableBiometricsResult.IpAuthenticationError.INSTANCE
                    } else {
                        EnableBiometricsResult.NetworkError.INSTANCE
                    }
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            alertType = err,
                        )
                    }
                }

                is ApiResult.Exception -> {
                    // As elsewhere, an exception ends loading and shows the general network alert.
                    AppLogger.logDebug(TAG, result.message.toString())
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            alertType = EnableBiometricsResult.NetworkError.INSTANCE,
                        )
                    }
                }
            }
        }
    }
}

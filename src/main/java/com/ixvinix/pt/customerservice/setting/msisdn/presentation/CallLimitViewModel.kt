/*
 * Holds the screen state for one selected service's call restrictions in a single StateFlow and
 * drives repository calls that update it. A caller first picks a service with selectService.
 * setService then switches that service on or off according to its isActivated flag, while
 * getCallLimit loads the three restriction flags, but only for an activated service. The toggle
 * methods flip one flag locally, and modifyCallLimit sends the flags through two sequential
 * updateReminders calls. Outcomes surface as isLoading, hasError, modifyCallLimitPartialFail and
 * successAction, which the UI clears through the matching on*Handled methods.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.BaseService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.CallLimit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The constructor-supplied repository is the only source of remote data, and every piece of screen
 * state lives in _uiState.
 */
class CallLimitViewModel(val repository: MsisdnRepository): ViewModel() {
    private val _uiState: MutableStateFlow<CallLimitUiState> = MutableStateFlow(
        CallLimitUiState()
    )
    /**
     * Observers get a read-only view; every write goes through update on the mutable flow and
     * replaces the whole state with a copy.
     */
    val uiState: StateFlow<CallLimitUiState> = _uiState.asStateFlow()

    /**
     * Only stores the choice; no request is made until setService or getCallLimit runs, and both
     * read the service from the state when their coroutine starts.
     */
    fun selectService(service: BaseService) {
        _uiState.update {
            it.copy(service = service)
        }
    }

    fun setService() {
        AppLogger.logDebug(TAG, "setService")
        viewModelScope.launch {
            // With no selected service, the coroutine logs a warning and ends without touching the
            // state, so isLoading never turns on.
            val service = _uiState.value.service ?: return@launch kotlin.run {
                AppLogger.logWarningTagged(TAG, "service is null")
            }

            // The operation code and the later success label both follow the current activation:
            // an active service yields "D" and "CANCEL", an inactive one "A" and "APPLY".
            val isActive = service.isActivated
            val operation = if (isActive) "D" else "A"
            val successAction = if (isActive) "CANCEL" else "APPLY"
            val serviceId = service.serviceId
            repository.setReminder(
                operation = operation,
                serviceId = serviceId
            ).collect { result ->
                when(result) {
                    is ApiResult.Loading -> {
                        _uiState.update {
                            it.copy(isLoading = true)
                        }
                    }
                    is ApiResult.Success -> {
                        val reminderStatusList = result.data
                        // Success is judged by the first status only; an empty list or a first
                        // entry with success false is reported as hasError, and any further
                        // entries are ignored.
                        if (reminderStatusList.isNotEmpty() && reminderStatusList[0].success) {
                            _uiState.update {
                                it.copy(isLoading = false, successAction = successAction)
                            }
                        } else {
                            _uiState.update {
                                it.copy(isLoading = false, hasError = true)
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        _uiState.update {
                            it.copy(isLoading = false, hasError = true)
                        }
                        AppLogger.logDebug(TAG, "return code = ${result.returnCode}, error msg = ${result.message}")
                    }
                    is ApiResult.Exception -> {
                        _uiState.update {
                            it.copy(isLoading = false, hasError = true)
                        }
                        AppLogger.logDebug(TAG, "error msg = ${result.message}")
                    }
                }
            }
        }
    }

    fun getCallLimit() {
        AppLogger.logDebug(TAG, "getCallLimit")
        viewModelScope.launch {
            val service = _uiState.value.service
            // Precondition: a service must be selected and activated; otherwise only a debug
            // message is logged and callLimit keeps its previous value.
            if (service == null || !service.isActivated) return@launch  kotlin.run {
                AppLogger.logDebug(TAG, "the service(${service?.serviceName}) is unactivated")
            }

            repository.loadSmsBaseServices().collect { result ->
                when(result) {
                    is ApiResult.Loading -> {
                        _uiState.update {
                            it.copy(isLoading = true)
                        }
                    }
                    is ApiResult.Success -> {
                        // The loaded value replaces callLimit wholesale, discarding any local
                        // toggles made before it arrived.
                        _uiState.update {
                            val callLimit = result.data
                            it.copy(isLoading = false, callLimit = callLimit)
                        }
                    }
                    is ApiResult.Error -> {
                        // Failures do not set hasError; all three flags fall back to false
                        // instead, so callLimit becomes non-null and the toggle methods start
                        // working.
                        val callLimit = CallLimit(false, false, false)
                        _uiState.update {
                            it.copy(isLoading = false, callLimit = callLimit)
                        }

                        AppLogger.logDebug(TAG, "return code = ${result.returnCode}, error msg = ${result.message}")
                    }
                    is ApiResult.Exception -> {
                        val callLimit = CallLimit(false, false, false)
                        _uiState.update {
                            it.copy(isLoading = false, callLimit = callLimit)
                        }
                        AppLogger.logDebug(TAG, "error msg = ${result.message}")
                    }
                }
            }
        }
    }

    /**
     * Applies a transformation to the current flags. While callLimit is still null, the call does
     * nothing, so toggles made before getCallLimit delivers a value are dropped. Only callLimit
     * changes; the loading and error flags stay as they are.
     */
    private fun updateCallLimit(update: (CallLimit) -> CallLimit) {
        val initialCallLimit = _uiState.value.callLimit ?: return
        val callLimit = update(initialCallLimit)
        _uiState.update {
            it.copy(callLimit = callLimit)
        }
    }

    /**
     * Flips voiceSendBanned only; for example, (false, true, false) becomes (true, true, false).
     */
    fun toggleVoiceSendBan() {
        updateCallLimit {
            AppLogger.logDebug(TAG, "current voice send banned = ${it.voiceSendBanned}")
            CallLimit(!it.voiceSendBanned, it.voiceReceiveBanned, it.voiceInternationalBanned)
        }
    }

    /**
     * Flips voiceInternationalBanned, the third CallLimit argument; the send and receive flags are
     * copied unchanged.
     */
    fun toggleSecondFlag() {
        updateCallLimit {
            CallLimit(it.voiceSendBanned, it.voiceReceiveBanned, !it.voiceInternationalBanned)
        }
    }

    /**
     * Flips voiceReceiveBanned, the second CallLimit argument; the other two flags are copied
     * unchanged.
     */
    fun toggleThirdFlag() {
        updateCallLimit {
            CallLimit(it.voiceSendBanned, !it.voiceReceiveBanned, it.voiceInternationalBanned)
        }
    }

    fun modifyCallLimit() {
        AppLogger.logDebug(TAG, "modifyCallLimit")
        viewModelScope.launch {
            val callLimit = _uiState.value.callLimit
            // The flags are captured once at launch, so toggles made while the requests are in
            // flight are not sent.
            val flags = callLimit ?: return@launch kotlin.run {
                AppLogger.logWarningTagged(TAG, "callLimit is null")
            }

            // The first step always sends a fixed list holding "CB006". The second step runs only
            // if this succeeds, so a first-step failure sends no flags and sets hasError.
            repository.updateReminders(
                baseServices = listOf("CB006")
            ).collect { result ->
                when (result) {
                    is ApiResult.Loading -> {
                        _uiState.update {
                            it.copy(isLoading = true)
                        }
                    }

                    is ApiResult.Success -> {
                        // The second list holds one code per true flag, in a fixed order. With all
                        // flags false it is empty and is still sent. For example, send and
                        // international banned gives ["CB002", "CB004"].
                        val baseServices = mutableListOf<String>()
                        // 語音發送與網內語音接收限制
                        if (flags.voiceSendBanned) {
                            baseServices.add("CB002")
                        }
                        // 外來語音接收限制
                        if (flags.voiceReceiveBanned) {
                            baseServices.add("CB003")
                        }
                        // 國際語音發送限制
                        if (flags.voiceInternationalBanned) {
                            baseServices.add("CB004")
                        }

                        // This collect is nested inside the outer one, so handling of the outer
                        // flow waits until the second request finishes.
                        repository.updateReminders(
                            baseServices = baseServices
                        ).collect { result ->
                            when(result) {
                                is ApiResult.Loading -> {
                                }
                                is ApiResult.Success -> {
                                    // isLoading stays true from the first step's Loading until
                                    // this inner result arrives, because the inner Loading branch
                                    // changes nothing.
                                    _uiState.update {
                                        it.copy(isLoading = false, successAction = "MODIFY")
                                    }
                                }
                                is ApiResult.Error -> {
                                    AppLogger.logDebug(TAG, "return code = ${result.returnCode}, error msg = ${result.message}")
                                    // A failure here comes after the first step already succeeded,
                                    // so it is flagged as modifyCallLimitPartialFail rather than
                                    // hasError and is cleared separately by onFailHandled.
                                    _uiState.update {
                                        it.copy(
                                            isLoading = false,
                                            modifyCallLimitPartialFail = true
                                        )
                                    }
                                }
                                is ApiResult.Exception -> {
                                    AppLogger.logDebug(TAG, "error msg = ${result.message}")
                                    _uiState.update {
                                        it.copy(
                                            isLoading = false,
                                            modifyCallLimitPartialFail = true
                                        )
                                    }
                                }
                            }
                        }
                    }

                    is ApiResult.Error,
                    is ApiResult.Exception -> {
                        _uiState.update {
                            it.copy(isLoading = false, hasError = true)
                        }
                        AppLogger.logDebug(TAG, "set CB006 failed")
                    }
                }
            }
        }
    }

    /**
     * Clears the one-shot successAction so the UI reacts to "APPLY", "CANCEL" or "MODIFY" once;
     * without this call, later collectors of the state would see the same value again.
     */
    fun onActionHandled() {
        AppLogger.logDebug(TAG, "onActionHandled")
        _uiState.update {
            it.copy(successAction = null)
        }
    }

    /**
     * Resets the partial-failure flag set only by the second step of modifyCallLimit.
     */
    fun onFailHandled() {
        AppLogger.logDebug(TAG, "onFailHandled")
        _uiState.update {
            it.copy(modifyCallLimitPartialFail = false)
        }
    }

    /**
     * Resets hasError, which setService and the first step of modifyCallLimit can set.
     */
    fun onErrorHandled() {
        AppLogger.logDebug(TAG, "onErrorHandled")
        _uiState.update {
            it.copy(hasError = false)
        }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name and shared by every log call in the class.
         */
        private val TAG: String = CallLimitViewModel::class.java.simpleName
    }
}

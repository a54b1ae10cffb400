/*
 * Runs one action request for a service and shows its progress in CallForwardingUiState, which the
 * UI reads through uiState. performAction collects the repository's setReminder flow in
 * viewModelScope and turns each ApiResult into a state change: Loading raises isSetting, Success
 * records settingResult, and any other result sets initError. After the UI shows an outcome it
 * calls onErrorHandled, so the same error or result is not shown again.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MsisdnActionViewModel(val repository: MsisdnRepository) : ViewModel() {

    companion object {
        private val TAG = MsisdnActionViewModel::class.java.simpleName
    }

    // Internal MutableStateFlow that holds the current UI state
    private val _uiState = MutableStateFlow(CallForwardingUiState())

    // External immutable StateFlow for UI observation
    val uiState: StateFlow<CallForwardingUiState> = _uiState.asStateFlow()

    /**
     * Each call starts a new collection, so repeated calls run at the same time and their updates
     * mix into one state; viewModelScope cancels the job when the ViewModel is cleared.
     */
    fun performAction(
        actionType: String,
        serviceId: String
    ) {
        viewModelScope.launch {
            repository.setReminder(
                actionType,
                serviceId
            ).collect { resultState ->
                when (resultState) {
                    is ApiResult.Loading -> _uiState.update {
                        it.copy(isSetting = true)
                    }

                    is ApiResult.Success -> {
                        AppLogger.logDebug(TAG, "resultState = ${resultState.data}")
                        // A result counts as success only when the returned list has at least one
                        // element and the first one reports success; an empty list gives
                        // settingResult = false, not an error.
                        if (resultState.data.isNotEmpty() && resultState.data[0].success)
                            _uiState.update {
                                it.copy(isSetting = false, settingResult = true)
                            }
                        else
                            _uiState.update {
                                it.copy(
                                    isSetting = false,
                                    settingResult = false
                                )
                            }
                    }

                    else -> {
                        // Any result that is neither Loading nor Success ends up here, such as
                        // Error or Exception, and it clears both progress flags.
                        _uiState.update {
                            it.copy(isLoading = false, isSetting = false, initError = true)
                        }
                        AppLogger.logDebug(TAG, "resultState = $resultState")
                    }
                }
            }
        }
    }

    fun onErrorHandled() {
        _uiState.update {
            // settingResult goes back to null, meaning there is no outcome to show, which differs
            // from the true or false of a finished request.
            it.copy(initError = false, settingResult = null)
        }
    }
}

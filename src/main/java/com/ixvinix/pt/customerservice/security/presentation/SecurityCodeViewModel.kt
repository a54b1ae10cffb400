/*
 * Runs the check of an entered code and turns the result into screen state. A call to
 * submitIdNumber collects the repository's verifyPin flow and maps each ApiResult to flags in one
 * IdNumberUiState, which the screen reads through uiState. The dialog and success flags act as
 * one-shot events: the screen must call onAlertHandled or onVerifySuccessHandled after acting on
 * them, or it will see them again on its next collection.
 */
package com.ixvinix.pt.customerservice.security.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SecurityCodeViewModel(private val repository: SecurityRepository) : ViewModel() {

    companion object {
        private val TAG = SecurityCodeViewModel::class.java.simpleName
    }

    /**
     * Only this class writes the state; uiState gives the same flow to readers as a read-only
     * StateFlow.
     */
    private val mutableUiState = MutableStateFlow(IdNumberUiState())
    val uiState: StateFlow<IdNumberUiState> = mutableUiState

    /**
     * Clears both alert flags at once, whichever one was shown.
     */
    fun onAlertHandled() {
        AppLogger.logDebug(TAG, "onAlertHandled")
        mutableUiState.update { it.copy(showIpErrorAlert = false, showNetworkErrorAlert = false) }
    }

    /**
     * Clears the flag so that a later collection does not act on the same success twice.
     */
    fun onVerifySuccessHandled() {
        AppLogger.logDebug(TAG, "onVerifySuccessHandled")
        mutableUiState.update { it.copy(verifySuccess = false) }
    }

    /**
     * Each call launches its own coroutine in viewModelScope, so repeated taps start separate
     * collections that update the same state.
     */
    fun submitIdNumber(idNumber: String) {
        viewModelScope.launch {
            repository.verifyPin(idNumber)
                .collect { result ->
                    when (result) {
                        is ApiResult.Loading -> mutableUiState.update { it.copy(isLoading = true) }
                        is ApiResult.Success -> mutableUiState.update { it.copy(isLoading = false, verifySuccess = true, authError = false) }
                        is ApiResult.Error -> {
                            AppLogger.logDebug(TAG, result.message.toString())
                            // The return code picks one flag. "2" sets only the IP alert, "1" sets
                            // only the auth error, and any other value, null included, sets only
                            // the network alert. The constant is on the left, so a null code is
                            // just unequal.
                            val showIpErrorAlert = "2" == result.returnCode
                            val authError = "1" == result.returnCode
                            val showNetworkError = !authError && !showIpErrorAlert
                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    showIpErrorAlert = showIpErrorAlert,
                                    authError = authError,
                                    showNetworkErrorAlert = showNetworkError
                                )
                            }
                        }
                        is ApiResult.Exception -> {
                            // Any exception is shown as a network alert and clears an earlier auth
                            // error.
                            AppLogger.logDebug(TAG, result.message.toString())
                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    showIpErrorAlert = false,
                                    authError = false,
                                    showNetworkErrorAlert = true
                                )
                            }
                        }
                    }
                }
        }
    }
}

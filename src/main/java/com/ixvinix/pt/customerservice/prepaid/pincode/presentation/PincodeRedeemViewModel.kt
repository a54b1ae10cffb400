/*
 * Runs the pin code redemption screen. redeemPinCode collects the repository's result flow in
 * viewModelScope and passes each emitted ApiResult to handleResult. handleResult folds that result
 * into one PinCodeUiState, which the screen reads through uiState. clearState resets the outcome
 * flags once they have been shown.
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.prepaid.pincode.domain.PinCodeRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PincodeRedeemViewModel(private val repository: PinCodeRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(PinCodeUiState())
    val uiState: StateFlow<PinCodeUiState> = _uiState.asStateFlow()

    fun redeemPinCode(ppsId: String, actCode: String) {
        // The collection is tied to viewModelScope and stops when the ViewModel is cleared, and
        // each call starts its own collection writing the same state.
        viewModelScope.launch {
            repository.submitPinCode(ppsId, actCode)
                .collect(object : FlowCollector<ApiResult<*>?> {
                    override suspend fun emit(value: ApiResult<*>?) {
                        handleResult(value)
                    }
                })
        }
    }

    fun clearState() {
        // Only the outcome fields are reset, and loading keeps its current value.
        _uiState.update {
            it.copy(success = false, errMsgDesc = null, exception = false)
        }
    }

    private fun handleResult(result: ApiResult<*>?) {
        // Each branch copies the previous state, so fields not named there keep what an earlier
        // emission set.
        when (result) {
            is ApiResult.Loading -> {
                _uiState.update { it.copy(loading = true) }
            }

            is ApiResult.Success -> {
                _uiState.update { it.copy(loading = false, success = true) }
            }

            is ApiResult.Error -> {
                _uiState.update {
                    it.copy(loading = false, errMsgDesc = result.message!!)
                }
            }

            else -> {
                // A null emission, or any result that is not Loading, Success or Error, is shown
                // as a generic failure through the exception flag.
                AppLog.logDebug(TAG, "resultState = $result")
                _uiState.update {
                    it.copy(loading = false, exception = true)
                }
            }
        }
    }

    companion object {
        private val TAG: String = PincodeRedeemViewModel::class.java.simpleName
    }
}

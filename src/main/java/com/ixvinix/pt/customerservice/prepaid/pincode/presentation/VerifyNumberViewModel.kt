/*
 * Runs the number and ID verification screen. verifyNumberAndId collects the repository flow in
 * viewModelScope, and handleResult turns each ApiResult into a VerifyNumberUiState exposed as
 * uiState. The verified field has three values: null means there is no answer yet, and true or
 * false means a response arrived. clearState sets it back to null.
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.VerifyNumberAndIdResponse
import com.ixvinix.pt.customerservice.prepaid.pincode.domain.PinCodeRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VerifyNumberViewModel(private val repository: PinCodeRepository) : ViewModel() {

    private val _uiState = MutableStateFlow(VerifyNumberUiState())
    val uiState: StateFlow<VerifyNumberUiState> = _uiState.asStateFlow()

    fun clearState() {
        // loading is left as it is, so only the result fields are cleared.
        _uiState.update { it.copy(verified = null, error = false, response = null) }
    }

    fun verifyNumberAndId(phone: String, id: String) {
        viewModelScope.launch {
            repository.verifyNumberAndId(phone, id)
                .collect(object : FlowCollector<ApiResult<VerifyNumberAndIdResponse>?> {
                    override suspend fun emit(value: ApiResult<VerifyNumberAndIdResponse>?) {
                        handleResult(value)
                    }
                })
        }
    }

    private fun handleResult(result: ApiResult<VerifyNumberAndIdResponse>?) {
        when (result) {
            is ApiResult.Loading -> {
                _uiState.update {
                    // Starting a request wipes any earlier answer, so a stale verified flag is not
                    // shown while the new request loads.
                    it.copy(loading = true, verified = null, error = false, response = null)
                }
            }

            is ApiResult.Success -> {
                val response = result.data
                _uiState.update {
                    // verified is true only when status equals "Y" exactly. For example, "N", "y"
                    // or a missing app or status all give false, and the response is kept either
                    // way.
                    val status = response.app?.status
                    if ("Y" == status)
                        it.copy(loading = false, verified = true, response = response)
                    else
                        it.copy(loading = false, verified = false, response = response)
                }
            }

            else -> {
                // Null and every result other than Loading or Success, Error included, end here
                // and set error without touching verified or response.
                AppLog.logDebug(TAG, "resultState = $result")
                _uiState.update { it.copy(loading = false, error = true) }
            }
        }
    }

    companion object {
        private val TAG: String = VerifyNumberViewModel::class.java.simpleName
    }
}

/*
 * Keeps the number secret screen state in one StateFlow and fills it from two repository flows.
 * loadInitialState sets loading and then either functionEnabled or initError from the status flow.
 * performAction sets setting and then settingResult from the update flow. Every change copies the
 * previous state, so fields written by one flow survive the other's updates. onErrorHandled clears
 * both error signals once the UI has shown them.
 */
package com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.prepaid.numbersecret.domain.NumberSecretRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NumberSecretViewModel(
    val repository: NumberSecretRepository,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(NumberSecretUiState())
    /**
     * Observers get a read-only view, and only this class writes through mutableUiState.
     */
    val uiState = mutableUiState.asStateFlow()

    fun loadInitialState() {
        viewModelScope.launch {
            // Each call starts a new collector in viewModelScope, which is cancelled when the
            // ViewModel is cleared.
            repository.fetchNumberSecretStatus().collect { result ->
                when (result) {
                    is ApiResult.Loading -> mutableUiState.update {
                        it.copy(loading = true)
                    }
                    is ApiResult.Success -> mutableUiState.update {
                        // "Y" marks the number secret service as enabled
                        it.copy(loading = false, functionEnabled = "Y" == result.data)
                    }
                    else -> {
                        // Any result other than Loading or Success is treated as a failed initial
                        // load.
                        mutableUiState.update {
                            it.copy(loading = false, initError = true)
                        }
                        AppLog.logDebug(TAG, "resultState = $result")
                    }
                }
            }
        }
    }

    fun performAction(actionType: String) {
        viewModelScope.launch {
            repository.updateNumberSecret(actionType).collect { result ->
                when (result) {
                    is ApiResult.Loading -> mutableUiState.update {
                        it.copy(setting = true)
                    }
                    is ApiResult.Success -> {
                        AppLog.logDebug(TAG, "do action[$actionType] success")
                        mutableUiState.update {
                            // settingResult works as a one-shot signal where true or false reports
                            // the outcome and null means nothing to show.
                            it.copy(setting = false, settingResult = true)
                        }
                    }
                    else -> {
                        mutableUiState.update {
                            it.copy(setting = false, settingResult = false)
                        }
                        AppLog.logDebug(TAG, "resultState = $result")
                    }
                }
            }
        }
    }

    fun onErrorHandled() {
        mutableUiState.update {
            // Loading, setting and functionEnabled keep their current values.
            it.copy(
                initError = false,
                settingResult = null
            )
        }
    }

    companion object {
        private val TAG = NumberSecretViewModel::class.java.simpleName
    }
}

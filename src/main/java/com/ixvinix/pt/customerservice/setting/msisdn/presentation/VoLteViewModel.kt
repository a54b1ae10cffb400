/*
 * Lets the user choose a SimAndVoLteService and apply it through the repository's setReminder
 * call, exposing progress and outcome through the ui state. selectService must run before
 * applyVoLte, or nothing is sent. Once the UI has reacted to isApplySuccess, resetState clears it.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SimAndVoLteService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VoLteViewModel(
    val repository: MsisdnRepository,
) :
    ViewModel() {

    private val mutableUiState = MutableStateFlow(SimAndVoLteServiceUiState())
    val uiState: StateFlow<SimAndVoLteServiceUiState> = mutableUiState.asStateFlow()

    fun applyVoLte() {

        AppLogger.logDebug(TAG, "applyVoLteService")

        viewModelScope.launch {

            // Without a selected service the coroutine ends here, so no request is made and
            // isLoading and isApplySuccess stay unchanged.
            val service = mutableUiState.value.simAndVoLteService ?: return@launch

            // The first argument is always the fixed string "A". The selected service's serviceId
            // identifies the target.
            repository.setReminder("A", service.serviceId)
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
                            // Only the first entry decides the outcome: an empty list, or a first
                            // entry without success, counts as failure, and later entries are
                            // ignored.
                            val list = result.data

                            if (list.isNotEmpty() && list[0].success) {
                                mutableUiState.update {
                                    it.copy(
                                        isLoading = false,
                                        isApplySuccess = true,
                                    )
                                }
                            } else {
                                mutableUiState.update {
                                    it.copy(
                                        isLoading = false,
                                        isApplySuccess = false,
                                    )
                                }
                            }
                        }

                        is ApiResult.Error -> {
                            // Error and Exception both end with isApplySuccess false. The return
                            // code and message go only to the debug log.
                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    isApplySuccess = false,
                                )
                            }

                            AppLogger.logDebug(
                                TAG,
                                "return code = ${result.returnCode}, error msg = ${result.message}"
                            )
                        }

                        is ApiResult.Exception -> {
                            mutableUiState.update {
                                it.copy(
                                    isLoading = false,
                                    isApplySuccess = false,
                                )
                            }

                            AppLogger.logDebug(
                                TAG,
                                "error msg = ${result.message}"
                            )
                        }
                    }
                }
        }
    }

    /**
     * Replaces any earlier choice without starting a request.
     */
    fun selectService(simAndVoLteService: SimAndVoLteService) {
        mutableUiState.update {
            it.copy(
                simAndVoLteService = simAndVoLteService,
            )
        }
    }

    /**
     * Setting isApplySuccess back to null marks the last outcome as handled, so the UI does not
     * react to it twice.
     */
    fun resetState() {
        mutableUiState.update {
            it.copy(
                isApplySuccess = null,
            )
        }
    }

    companion object {
        val TAG: String = VoLteViewModel::class.java.simpleName
    }
}

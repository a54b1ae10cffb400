/*
 * Loads service lists for a settings screen, merges them and puts the outcome in
 * MsisdnSettingUiState, which the UI reads through uiState. loadSmsBaseServiceInfo fetches the
 * SIM/VoLTE list and the base services at the same time, copies activation flags from the first
 * list into the second and stores the merged result. loadSimAndVoLteService instead collects the
 * repository's setServiceActivated flow and stores its data in simAndVoLteService. A failure on
 * either path sets showErrorAlert. The on...Handled methods reset the alert and the two result
 * fields after the UI uses them, so each is acted on only once.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MsisdnSettingViewModel(val repository: MsisdnRepository) : ViewModel() {

    companion object {
        private val TAG = MsisdnSettingViewModel::class.java.simpleName
    }

    // Internal MutableStateFlow that holds the current UI state
    private val _uiState = MutableStateFlow(MsisdnSettingUiState())

    // External immutable StateFlow for UI observation
    val uiState: StateFlow<MsisdnSettingUiState> = _uiState.asStateFlow()

    /**
     * Calls setServiceActivated with the given id and name, and each ApiResult it emits updates
     * the state. Loading shows the spinner and Success stores the data. Error and Exception hide
     * the spinner, raise the alert and log details.
     */
    fun loadSimAndVoLteService(
        serviceId: String,
        serviceName: String,
    ) {
        AppLogger.logDebug(TAG, "getSimAndVoLteService")

        viewModelScope.launch {
            repository.setServiceActivated(
                serviceId,
                serviceName,
            ).collect { resultState ->
                when (resultState) {
                    is ApiResult.Loading -> {
                        _uiState.update {
                            it.copy(isLoading = true)
                        }
                    }

                    is ApiResult.Success -> {
                        _uiState.update {
                            it.copy(
                                isLoading = false, simAndVoLteService =
                                    resultState.data
                            )
                        }
                    }

                    is ApiResult.Error -> {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                showErrorAlert = true
                            )
                        }
                        AppLogger.logWarningTagged(
                            TAG, "return code = ${resultState.returnCode}, error msg = " +
                                    resultState.message
                        )
                    }

                    is ApiResult.Exception -> {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                showErrorAlert = true
                            )
                        }
                        AppLogger.logWarningTagged(
                            TAG, "error msg = ${resultState.message}"
                        )
                    }

                }
            }
        }
    }

    fun loadSmsBaseServiceInfo() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(isLoading = true)
            }

            // Both requests start before either one is awaited, so they run at the same time and
            // the total wait is about as long as the slower request, not the sum of both.
            val simAndVoLteServiceDeferred = async {
                repository.loadSimAndVoLteService()
            }

            val smsBaseServiceInfoDeferred = async {
                repository.loadBaseServices()
            }

            val simAndVoLteService = simAndVoLteServiceDeferred.await()
            val smsBaseServiceInfo = smsBaseServiceInfoDeferred.await()

            // If either source is null or empty, the merge stops and the alert is shown, because
            // the merge needs both lists; isLoading is also cleared so the spinner does not stay
            // up.
            if (smsBaseServiceInfo?.list.isNullOrEmpty() || simAndVoLteService.isNullOrEmpty()) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        showErrorAlert = true
                    )
                }
                return@launch
            }

            // iterate through smsBaseServiceInfo list and update isActivated status
            val simAndVoLteServiceId = simAndVoLteService.associateBy { it.serviceId }
            // Flags are written into the base service objects in place, so only entries with a
            // matching id change.
            smsBaseServiceInfo.list.forEach { service ->
                simAndVoLteServiceId[service.id]?.let { foundService ->
                    service.isActivated = foundService.isActivated
                }
            }

            // Emit SmsBaseServiceInfo after merging services
            _uiState.update {
                // The merged list and the reminder list are wrapped in a new SmsBaseServiceInfo
                // instance before being stored.
                it.copy(
                    isLoading = false,
                    smsBaseServiceInfo = SmsBaseServiceInfo(
                        smsBaseServiceInfo.list,
                        smsBaseServiceInfo.reminderList
                    )
                )
            }
        }
    }

    fun onAlertHandled() {
        AppLogger.logDebug(TAG, "onAlertHandled")
        _uiState.update { it.copy(showErrorAlert = false) }
    }

    fun onSimAndVoLteServiceHandled() {
        AppLogger.logDebug(TAG, "onSimAndVoLteServiceHandled")
        // Setting this to null after the UI uses the result stops a later state emission from
        // showing it again.
        _uiState.update { it.copy(simAndVoLteService = null) }
    }

    fun onSmsBaseServiceInfoHandled() {
        AppLogger.logDebug(TAG, "onSmsBaseServiceInfoHandled")
        // The same one-time reset, applied to the merged service info.
        _uiState.update { it.copy(smsBaseServiceInfo = null) }
    }

    override fun onCleared() {
        super.onCleared()
        AppLogger.logDebug(TAG, "MsisdnSettingViewModel is being cleared")
    }
}

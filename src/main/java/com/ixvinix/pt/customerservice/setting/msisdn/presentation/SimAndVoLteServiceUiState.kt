package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SimAndVoLteService

/**
 * SIM / VoLTE screen state (Kotlin form of SimAndVoLteServiceUiState.java).
 */
data class SimAndVoLteServiceUiState(
    val simAndVoLteService: SimAndVoLteService? = null,
    val isLoading: Boolean = false,
    val isApplySuccess: Boolean? = null
)

package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SimAndVoLteService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.SmsBaseServiceInfo

/**
 * Number-settings screen state (Kotlin form of MsisdnSettingUiState.java).
 */
data class MsisdnSettingUiState(
    val isLoading: Boolean = false,
    val simAndVoLteService: SimAndVoLteService? = null,
    val smsBaseServiceInfo: SmsBaseServiceInfo? = null,
    val showErrorAlert: Boolean = false
)

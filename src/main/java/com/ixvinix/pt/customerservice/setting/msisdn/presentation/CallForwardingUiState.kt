package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.BaseService

/**
 * Service-action state (Kotlin form of CallForwardingUiState.java).
 */
data class CallForwardingUiState(
    val isLoading: Boolean = false,
    val initError: Boolean = false,
    val isSetting: Boolean = false,
    val settingResult: Boolean? = null,
    val serviceList: List<BaseService>? = null
)

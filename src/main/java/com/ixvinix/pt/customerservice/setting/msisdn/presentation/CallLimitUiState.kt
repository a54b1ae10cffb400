package com.ixvinix.pt.customerservice.setting.msisdn.presentation

import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.BaseService
import com.ixvinix.pt.customerservice.setting.msisdn.domain.model.CallLimit

/**
 * Call-limit screen state (Kotlin form of CallLimitUiState.java). service, callLimit and
 * successAction may each be null.
 */
data class CallLimitUiState(
    val isLoading: Boolean = false,
    val service: BaseService? = null,
    val callLimit: CallLimit? = null,
    val successAction: String? = null,
    val modifyCallLimitPartialFail: Boolean = false,
    val hasError: Boolean = false
)

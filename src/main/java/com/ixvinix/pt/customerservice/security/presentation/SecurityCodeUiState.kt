package com.ixvinix.pt.customerservice.security.presentation

import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeActionResult
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodePageStep

/**
 * Immutable state for the security code screen. code and errorMessage are never null; pageStep and
 * actionResult may be null. (Kotlin form of SecurityCodeUiState.java, whose callers use named and
 * default arguments.)
 */
data class SecurityCodeUiState(
    val isLoading: Boolean = false,
    val pageStep: SecurityCodePageStep? = null,
    val code: String = "",
    val errorMessage: String = "",
    val actionResult: SecurityCodeActionResult? = null,
    val showNetworkErrorAlert: Boolean = false,
    val showNetworkTypeErrorAlert: Boolean = false,
    val showLockedAlert: Boolean = false,
    val doIdNumberAuthentication: Boolean = false,
    val doBiometrics: Boolean = false,
)

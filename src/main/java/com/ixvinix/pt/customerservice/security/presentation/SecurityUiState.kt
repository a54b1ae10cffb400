package com.ixvinix.pt.customerservice.security.presentation

import com.ixvinix.pt.customerservice.security.domain.model.EnableBiometricsResult
import com.ixvinix.pt.customerservice.security.domain.model.SecurityCodeAction

/**
 * Immutable state for the security screen. action and alertType may be null, and both default to
 * null. (Kotlin form of SecurityUiState.java, whose callers use named and default arguments.)
 */
data class SecurityUiState(
    val isLoading: Boolean = false,
    val action: SecurityCodeAction? = null,
    val alertType: EnableBiometricsResult? = null,
    val isInVerifiedSession: Boolean = false,
)

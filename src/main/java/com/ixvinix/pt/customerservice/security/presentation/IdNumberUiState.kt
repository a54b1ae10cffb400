package com.ixvinix.pt.customerservice.security.presentation

/**
 * State of the ID-number check. Every flag defaults to false. (Kotlin form of IdNumberUiState.java,
 * whose callers use named and default arguments.)
 */
data class IdNumberUiState(
    val isLoading: Boolean = false,
    val verifySuccess: Boolean = false,
    val showIpErrorAlert: Boolean = false,
    val authError: Boolean = false,
    val showNetworkErrorAlert: Boolean = false,
)

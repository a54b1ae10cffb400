package com.ixvinix.pt.customerservice.service.esim.presentation

/**
 * ID / birthday check screen state (Kotlin form of SimpleIdVerificationUiState.java).
 * verifyResult is null until a check has answered.
 */
data class SimpleIdVerificationUiState(
    val isLoading: Boolean = false,
    val maskMsisdn: String? = null,
    val verifyResult: Boolean? = null,
    val idErrorMsg: String? = null,
    val birthdayErrorMsg: String? = null,
    val showAlert: Boolean = false
)

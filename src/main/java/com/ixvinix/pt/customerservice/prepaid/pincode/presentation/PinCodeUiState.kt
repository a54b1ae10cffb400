package com.ixvinix.pt.customerservice.prepaid.pincode.presentation

/**
 * PIN-code redeem screen state (Kotlin form of PinCodeUiState.java).
 */
data class PinCodeUiState(
    val loading: Boolean = false,
    val success: Boolean = false,
    val exception: Boolean = false,
    val errMsgDesc: String? = null
)

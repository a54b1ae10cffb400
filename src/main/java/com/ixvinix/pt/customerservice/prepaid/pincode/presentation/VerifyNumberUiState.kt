package com.ixvinix.pt.customerservice.prepaid.pincode.presentation

import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.VerifyNumberAndIdResponse

/**
 * Number + ID check screen state (Kotlin form of VerifyNumberUiState.java). verified is null until
 * a check has answered.
 */
data class VerifyNumberUiState(
    val loading: Boolean = false,
    val verified: Boolean? = null,
    val error: Boolean = false,
    val response: VerifyNumberAndIdResponse? = null
)

package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify.presentation

/**
 * State of the ID-check screen: loading, an error message, the terms text and the outcome of the
 * add-vehicle or service-change request sent after a successful check.
 */
data class VerifyIdUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errMsgDesc: String = "",
    val termsOfServiceText: String = "",
    val isAddVehicleSuccess: Boolean = false,
    val isServiceChangeSuccess: Boolean = false,
)

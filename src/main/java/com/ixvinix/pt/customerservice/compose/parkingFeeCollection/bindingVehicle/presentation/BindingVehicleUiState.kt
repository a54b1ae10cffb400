package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation

/**
 * State of the binding screen: loading, the outcome of a bind or delete, and an error message.
 * (Kotlin form of BindingVehicleUiState.java, whose callers use named and default arguments.)
 */
data class BindingVehicleUiState(
    val isLoading: Boolean = false,
    val isBindingSuccess: Boolean = false,
    val isDeleteSuccess: Boolean = false,
    val isError: Boolean = false,
    val errMsgDesc: String = "",
)

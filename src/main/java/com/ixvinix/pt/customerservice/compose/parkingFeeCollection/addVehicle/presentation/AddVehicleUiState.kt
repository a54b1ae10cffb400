package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.presentation

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest

/**
 * State of the add-vehicle screen. (Kotlin form of AddVehicleUiState.java, whose callers use named
 * and default arguments.)
 */
data class AddVehicleUiState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isError: Boolean = false,
    val addVehicleWording: String = "",
    val citiesOrder: List<String> = emptyList(),
    val errMsgDesc: String = "",
    val addVehicleRequest: UpdateParkingServiceRequest? = null,
)

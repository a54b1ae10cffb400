package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.ParkingCredit
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.ParkingPaymentRecord
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.ErrorType

/**
 * Immutable screen state. Updates go through copy, which builds a new instance. parkingCredit and
 * errorType may be null. (Kotlin form of ParkingFeeMainUiState.java, whose callers use named and
 * default arguments.)
 */
data class ParkingFeeMainUiState(
    val isLoading: Boolean = false,
    val parkingCredit: ParkingCredit? = null,
    val bindingVehicles: List<Vehicle> = emptyList(),
    val parkingPaymentRecords: List<ParkingPaymentRecord> = emptyList(),
    val errorType: ErrorType? = null,
    val hasSinglePaymentVehicle: Boolean = false,
)

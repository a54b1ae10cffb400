package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model

/**
 * One card of the bound-vehicle row on the main screen: the plate and the kind, which picks the
 * card's icon.
 */
data class VehicleCardData(
    val licensePlate: String,
    val type: VehicleType,
)

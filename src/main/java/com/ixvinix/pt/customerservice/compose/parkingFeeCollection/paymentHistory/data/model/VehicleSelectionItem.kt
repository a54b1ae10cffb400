/*
 * Plain selection item with no JSON annotations, unlike the Gson models beside it.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model

data class VehicleSelectionItem(
    val id: String,
    val licensePlate: String,
    val bindStatus: String,
    val displayName: String
)

/*
 * Gson model for one entry of the cars list, mapping carId, carKind, status and autoCharge to
 * renamed properties.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model

import com.google.gson.annotations.SerializedName

data class VehicleFilterOption(
    @SerializedName("carId")
    val licensePlate: String,

    @SerializedName("carKind")
    val type: String,

    @SerializedName("status")
    val bindStatus: String,

    @SerializedName("autoCharge")
    val autoCharge: Boolean = false
)

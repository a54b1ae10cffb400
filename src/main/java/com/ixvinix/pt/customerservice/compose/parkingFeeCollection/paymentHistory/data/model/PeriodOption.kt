/*
 * Gson model for one period choice. The isDefault default of false applies when Kotlin code builds
 * the class without that argument.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model

import com.google.gson.annotations.SerializedName

data class PeriodOption(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("isDefault")
    val isDefault: Boolean = false
)

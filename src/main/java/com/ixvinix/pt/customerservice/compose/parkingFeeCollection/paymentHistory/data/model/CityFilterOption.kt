/*
 * Gson model for one city filter option, mapping the JSON keys productPriceId and productPriceName
 * to id and name.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model

import com.google.gson.annotations.SerializedName

data class CityFilterOption(
    @SerializedName("productPriceId")
    val id: String,

    @SerializedName("productPriceName")
    val name: String
)

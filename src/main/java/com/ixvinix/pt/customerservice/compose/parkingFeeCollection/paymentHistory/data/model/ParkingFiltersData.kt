/*
 * Gson model for the filters payload, mapping the JSON arrays cities, period and cars to three
 * option lists.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model

import com.google.gson.annotations.SerializedName

data class ParkingFiltersData(
    @SerializedName("cities")
    val cityList: List<CityFilterOption>,

    @SerializedName("period")
    val periodList: List<PeriodOption>,

    @SerializedName("cars")
    val vehicleList: List<VehicleFilterOption>
)

package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.VehicleSelectionItem

/**
 * Immutable screen state: any change means a new instance from copy. The option lists default to
 * the same values that selectedCity, selectedTime and selectedVehicleItem default to. (Kotlin form
 * of PaymentHistoryUiState.java, whose callers use named and default arguments.)
 */
data class PaymentHistoryUiState(
    val paymentRecords: List<PaymentRecord> = emptyList(),
    val isLoading: Boolean = false,
    val isFiltersLoaded: Boolean = false,
    val isFiltersError: Boolean = false,
    val isPaymentError: Boolean = false,
    val hasMoreData: Boolean = true,
    val currentPage: Int = 1,
    val cityOptions: List<String> = listOf("全部縣市"),
    val timeOptions: List<String> = listOf("近 30 天", "近 60 天", "近半年"),
    val vehicleOptions: List<String> = listOf("全部車牌"),
    val vehicleOptionItems: List<VehicleSelectionItem> = listOf(VehicleSelectionItem("ALL", "ALL", "", "全部車牌")),
    val selectedCity: String = "全部縣市",
    val selectedTime: String = "近 30 天",
    val selectedVehicleItem: VehicleSelectionItem = VehicleSelectionItem("ALL", "ALL", "", "全部車牌"),
    val selectedCityId: String? = null,
    val selectedPeriod: String? = "30",
    val selectedVehicleId: String? = null,
    val dateRange: String = "",
    val bindingVehicles: List<Vehicle> = emptyList(),
    val cityMap: Map<String, String> = emptyMap(),
    val periodMap: Map<String, String> = emptyMap(),
)

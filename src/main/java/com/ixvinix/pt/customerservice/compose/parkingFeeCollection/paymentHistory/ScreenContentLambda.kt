/*
 * Builds the filter block shown inside the filter surface: a centered, padded Column holding
 * FilterSelectionLayout. It reads the current state once and passes on the selected city, period
 * and plate label along with each option list. The three selection callbacks are handler objects
 * that share the same customerParam, activity and ViewModel.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel

/**
 * ✅ Screen 內容 Lambda - Surface 內部內容類，內部呼叫: Column
 */
internal class ScreenContentLambda(
    private val uiState: State<PaymentHistoryUiState>,
    private val customerParam: CustomerParam,
    private val activity: Activity,
    private val viewModel: PaymentHistoryViewModel
) {

    @Composable
    fun Content() {
        // ✅ 篩選區塊內容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ✅ 拆分狀態讀取
            val state = getUiState(uiState)
            // All values below come from the single state read above, so the labels and option
            // lists are drawn from the same state object.
            val selectedCity = state.selectedCity
            val selectedPeriod = state.selectedPeriod
            // When no vehicle is selected, the plate label falls back to the fixed all-plates
            // text, so FilterSelectionLayout never receives null here.
            val selectedVehicle = state.selectedVehicle?.getDisplayName() ?: "全部車牌"

            // ✅ 使用可複用的組件
            FilterSelectionLayout(
                currentCity = selectedCity,
                currentPeriod = selectedPeriod,
                currentPlate = selectedVehicle,
                cityOption = state.cityOptions,
                periodOptions = state.periodOptions,
                vehicleOptions = state.vehicleOptions,
                onCitySelected = OpenCityFilterUrl(customerParam, activity, viewModel),
                onPeriodSelected = OpenTimeSortingUrl(customerParam, activity, viewModel),
                onVehicleSelected = PlateFilterHandler(customerParam, activity, viewModel)
            )
        }
    }
}

/*
 * Handles a plate choice from the filter. It first records a tracking event through customerParam
 * with the activity, then passes the chosen VehicleSelectionItem to the ViewModel's selectVehicle.
 * Every call tracks, with no check for reselecting the same vehicle.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import android.app.Activity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.VehicleSelectionItem
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel

/**
 * ✅ 車牌選擇處理器
 */
internal class PlateFilterHandler(
    private val customerParam: CustomerParam,
    private val activity: Activity,
    private val viewModel: PaymentHistoryViewModel
) : (VehicleSelectionItem) -> Unit {

    override fun invoke(vehicle: VehicleSelectionItem) {
        customerParam.trackEvent(activity, "url", "http://cs.example/UIUXParkingFeeHistoryPlateFilter")
        viewModel.selectVehicle(vehicle)
    }
}

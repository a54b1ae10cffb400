/*
 * Handles a city choice in the payment history filter: it records the click through
 * CustomerParam.trackClick, then passes the city to the view model.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import android.app.Activity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel

class OpenCityFilterUrl(
    private val bannerActionHandler: CustomerParam,
    private val activity: Activity,
    private val viewModel: PaymentHistoryViewModel
) : Function1<String, Unit> {
    override fun invoke(city: String) {
        bannerActionHandler.trackClick(
            activity,
            "url",
            "http://app.example/UIUXParkingFeeHistoryCityFilter"
        )
        // The click is recorded on every call, before the selection changes, even when the same
        // city is chosen again.
        viewModel.selectCity(city)
    }
}

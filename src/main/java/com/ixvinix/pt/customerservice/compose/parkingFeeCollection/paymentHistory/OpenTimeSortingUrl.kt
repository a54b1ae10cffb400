/*
 * Handles a time-sorting choice: it records the click through CustomerParam.trackClick, then
 * passes the chosen value to the view model as the time period.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import android.app.Activity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel

class OpenTimeSortingUrl(
    private val bannerActionHandler: CustomerParam,
    private val activity: Activity,
    private val viewModel: PaymentHistoryViewModel
) : Function1<String, Unit> {
    override fun invoke(sort: String) {
        bannerActionHandler.trackClick(
            activity,
            "url",
            "http://app.example/UIUXParkingFeeHistoryTimeSorting"
        )
        // The sort string goes to selectTimePeriod unchanged, and nothing checks whether it
        // differs from the current period.
        viewModel.selectTimePeriod(sort)
    }
}

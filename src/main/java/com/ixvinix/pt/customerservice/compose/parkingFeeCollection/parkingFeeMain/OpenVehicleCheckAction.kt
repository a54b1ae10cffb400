/*
 * Click handler for a vehicle card. It first records a click-tracking event through the customer
 * object using the activity. It then passes the card's license plate to the view model.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import android.app.Activity
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.data.model.VehicleCardData
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainViewModel

internal class OpenVehicleCheckAction(
    private val customer: CustomerParam,
    private val activity: Activity,
    private val viewModel: ParkingFeeMainViewModel,
    private val action: VehicleCardData
) : () -> Unit {
    override fun invoke() {
        customer.trackClick(activity, "url", "http://portal.example/UIUXParkingFeeCheckVehicle")
        // Tracking has already run by this point, so the event is recorded even if the view model
        // call fails.
        viewModel.onVehicleCardClicked(action.licensePlate)
    }
}

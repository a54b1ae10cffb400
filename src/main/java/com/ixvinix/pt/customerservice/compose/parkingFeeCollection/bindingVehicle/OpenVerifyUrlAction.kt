/*
 * Click action that records a url tracking event and then navigates to verify_id; tracking still
 * runs when no NavController is supplied, and only navigation is skipped.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle

import android.app.Activity
import androidx.navigation.NavController
import com.ixvinix.pt.customerservice.CustomerParam

internal class OpenVerifyUrlAction(
    private val customerParam: CustomerParam,
    private val activity: Activity,
    private val navController: NavController?
) : () -> Unit {
    override fun invoke() {
        customerParam.trackClick(activity, "url", "http://csapp.example/UIUXParkingFeeCheckVehicleServiceModify")
        navController?.navigate("verify_id")
    }
}

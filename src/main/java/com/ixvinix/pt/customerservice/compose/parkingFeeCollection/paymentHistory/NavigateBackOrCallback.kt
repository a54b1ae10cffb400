/*
 * Click action that navigates to the parking_fee_main route when a navController exists; the
 * callback runs only when navController is null, and nothing happens if both are null.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.navigation.NavController

class NavigateBackOrCallback(
    private val navController: NavController?,
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (navController != null) {
            navController.navigate("parking_fee_main", NavigateToParkingFeeMain)
        } else {
            callback?.invoke()
        }
    }
}

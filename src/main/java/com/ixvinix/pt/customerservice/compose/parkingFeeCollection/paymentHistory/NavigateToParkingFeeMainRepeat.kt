/*
 * Passes the route "parking_fee_main" and PopUpToNotInclusive to d on the l_2 controller, then
 * calls e(true).
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.navigation.l_2

object NavigateToParkingFeeMain : (l_2) -> Unit {
    override fun invoke(navController: l_2) {
        navController.d("parking_fee_main", PopUpToNotInclusive)
        navController.e(true)
    }
}

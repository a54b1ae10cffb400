/*
 * Options used by NavigateBackOrCallback: pop entries above parking_fee_main, keep it because
 * inclusive is false, and launch single-top.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.navigation.NavOptionsBuilder

internal object NavigateToParkingFeeMain : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("parking_fee_main", ParkingFeeMainPopUpTo)
        builder.launchSingleTop = true
    }
}

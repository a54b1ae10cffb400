/*
 * Navigation options that pop entries above parking_fee_main while keeping it (PopUpToInclusive
 * sets inclusive false) and launch single-top.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.navigation.NavOptionsBuilder

internal object NavigateToMainOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("parking_fee_main", PopUpToInclusive)
        builder.launchSingleTop = true
    }
}

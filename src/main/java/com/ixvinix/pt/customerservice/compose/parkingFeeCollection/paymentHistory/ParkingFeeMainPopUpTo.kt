/*
 * Sets inclusive to false, so popping stops at parking_fee_main and leaves it on the back stack.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import androidx.navigation.PopUpToBuilder

internal object ParkingFeeMainPopUpTo : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = false
    }
}

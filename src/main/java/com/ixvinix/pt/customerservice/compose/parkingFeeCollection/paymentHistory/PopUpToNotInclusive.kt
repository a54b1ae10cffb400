/*
 * A builder callback that only calls c(false); NavigateToParkingFeeMain passes it to d with the
 * route.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory

import h5.p_2

object PopUpToNotInclusive : (p_2) -> Unit {
    override fun invoke(builder: p_2) {
        builder.c(false)
    }
}

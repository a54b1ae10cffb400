/*
 * Callback that clears the shared vehicleLimitAlert flag, whatever its current value.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

internal object ResetFlagAction : () -> Unit {
    override fun invoke() {
        vehicleLimitAlert.value = false
    }
}

/*
 * Callback object whose invoke has no effect, for handlers that need no action.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}

/*
 * Sets the shared vehicleLimitAlert to true only when given true; false leaves it unchanged.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

internal object SetFlagIfTrue : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            vehicleLimitAlert.value = true
        }
    }
}

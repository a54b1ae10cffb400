/*
 * Navigation options that pop back to parking_fee_main while keeping it on the stack, and avoid a
 * duplicate destination on top.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle

import androidx.navigation.NavOptionsBuilder

internal object NavigateToParkingFeeMain : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo("parking_fee_main") { inclusive = false }
        options.launchSingleTop = true
    }
}

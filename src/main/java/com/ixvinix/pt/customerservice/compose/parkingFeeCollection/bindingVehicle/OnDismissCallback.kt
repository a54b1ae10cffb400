/*
 * Dismiss callback that, when invoked, calls popBackOnce on the shared navigation lock.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle

import com.ixvinix.pt.customerservice.compose.utils.NavigationLock

internal class OnDismissCallback(private val navigationLock: NavigationLock) : () -> Unit {
    override fun invoke() {
        navigationLock.popBackOnce()
    }
}

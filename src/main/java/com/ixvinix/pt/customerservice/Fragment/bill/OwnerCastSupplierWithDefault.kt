/*
 * Function0 that forwards each invoke to the producer and returns the ViewModelStoreOwner it
 * gives.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.lifecycle.ViewModelStoreOwner

class OwnerCastSupplierWithDefault(private val producer: Function0<ViewModelStoreOwner>)
    : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}

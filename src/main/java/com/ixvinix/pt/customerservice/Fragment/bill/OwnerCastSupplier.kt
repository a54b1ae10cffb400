/*
 * Function0 that defers to the given producer and returns its ViewModelStoreOwner on each call.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.lifecycle.ViewModelStoreOwner

class OwnerCastSupplier(private val producer: Function0<ViewModelStoreOwner>)
    : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}

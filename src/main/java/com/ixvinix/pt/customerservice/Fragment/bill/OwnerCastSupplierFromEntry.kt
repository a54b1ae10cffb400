/*
 * Function0 that calls the wrapped producer on every invoke and returns its ViewModelStoreOwner.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.lifecycle.ViewModelStoreOwner

class OwnerCastSupplierFromEntry(private val producer: Function0<ViewModelStoreOwner>)
    : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}

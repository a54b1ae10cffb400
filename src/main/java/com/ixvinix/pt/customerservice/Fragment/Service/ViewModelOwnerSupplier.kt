/*
 * Function wrapper that calls the given producer on every invoke, with no caching of the owner.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerSupplier(
    private val producer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}

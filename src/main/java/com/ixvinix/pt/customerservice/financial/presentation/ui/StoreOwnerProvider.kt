/*
 * Forwards each call to the wrapped owner producer. Whichever owner it returns at that moment is
 * used, and nothing is cached.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    private val ownerProducer: Function0<ViewModelStoreOwner>

    init {
        this.ownerProducer = ownerProducer
    }

    override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer.invoke()
    }
}

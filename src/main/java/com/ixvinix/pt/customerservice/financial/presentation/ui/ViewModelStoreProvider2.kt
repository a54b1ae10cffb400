/*
 * Returns the ViewModelStore of a lazily resolved owner. The Lazy is forced on the first invoke,
 * and later calls reuse that owner.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider2(ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    private val ownerLazy: Lazy<ViewModelStoreOwner>

    init {
        this.ownerLazy = ownerLazy
    }

    override fun invoke(): ViewModelStore {
        return this.ownerLazy.value.viewModelStore
    }
}

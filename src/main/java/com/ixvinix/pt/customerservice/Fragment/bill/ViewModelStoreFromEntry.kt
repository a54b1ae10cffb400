/*
 * Supplies the ViewModelStore of a lazily resolved owner, so the owner is created on the first
 * invoke rather than at construction.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromEntry(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val localOwner = owner.value
        return localOwner.viewModelStore
    }
}

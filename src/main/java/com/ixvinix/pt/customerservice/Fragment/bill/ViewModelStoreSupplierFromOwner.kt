/*
 * Gives the ViewModelStore held by the lazily resolved owner, which is resolved on the first call
 * and not when the supplier is built.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplierFromOwner(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val localOwner = owner.value
        return localOwner.viewModelStore
    }
}

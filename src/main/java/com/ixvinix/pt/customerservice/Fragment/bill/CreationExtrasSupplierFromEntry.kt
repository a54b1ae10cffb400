/*
 * Supplies CreationExtras for ViewModel creation from the caller's producer if given, else from
 * the lazily resolved owner's defaults.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplierFromEntry(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            // Reading owner.value initializes the Lazy on the first call, and later calls reuse
            // that same owner.
            val owner = owner.value
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    }
}

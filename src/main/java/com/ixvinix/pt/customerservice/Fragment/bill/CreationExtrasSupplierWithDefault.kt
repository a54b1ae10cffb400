/*
 * Returns CreationExtras for a ViewModel: the producer's extras when present, otherwise those the
 * owner provides by default.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplierWithDefault(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            val owner = owner.value
            // An owner without a default factory has no default extras, so an empty set is
            // returned instead.
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    }
}

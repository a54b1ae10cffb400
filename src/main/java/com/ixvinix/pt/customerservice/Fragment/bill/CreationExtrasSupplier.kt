/*
 * Builds the CreationExtras used to create a ViewModel. A producer passed by the caller takes
 * priority; otherwise the owner's default extras are used, or CreationExtras.Empty.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The producer's result is non-null, so the Lazy owner is resolved only when no producer
        // was passed.
        return extrasProducer?.invoke() ?: run {
            val owner = owner.value
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    }
}

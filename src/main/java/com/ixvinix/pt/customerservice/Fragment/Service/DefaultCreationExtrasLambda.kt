/*
 * Supplies CreationExtras for a ViewModel lookup as a plain function object, so it can be passed
 * wherever an extras producer is expected.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Extras-producer lambda — the given extras, else the owner's defaults, else empty extras. */
internal class DefaultCreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    /**
     * The owner is read only when no producer was given, and an owner without default extras
     * yields CreationExtras.Empty instead of null.
     */
    override fun invoke() = extrasProducer?.invoke()
        ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}

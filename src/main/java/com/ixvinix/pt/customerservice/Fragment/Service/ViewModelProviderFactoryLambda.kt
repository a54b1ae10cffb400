/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved owner as a plain function object.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Factory-producer lambda — the owner's default factory, else the fragment's. */
internal class ViewModelProviderFactoryLambda(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    /**
     * An owner that lacks HasDefaultViewModelProviderFactory falls back to the fragment's default
     * factory. Reading ownerLazy.value resolves the owner on the first call.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}

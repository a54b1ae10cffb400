/*
 * Produces the ViewModel factory for an owner that is resolved lazily. The owner is resolved only
 * when the provider is invoked.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProvider2(fragment: Fragment, ownerLazy: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelProvider.Factory> {
    private val fragment: Fragment
    private val ownerLazy: Lazy<ViewModelStoreOwner>

    init {
        this.fragment = fragment
        this.ownerLazy = ownerLazy
    }

    // Prefers the owner's default factory, falling back to the fragment's
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the Lazy here, so building this provider never touches the owner.
        val owner: ViewModelStoreOwner = this.ownerLazy.value
        // Owners that do not implement HasDefaultViewModelProviderFactory yield null here, which
        // leads to the fragment's factory.
        val factoryOwner: HasDefaultViewModelProviderFactory? =
            owner as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelProviderFactory
            ?: this.fragment.defaultViewModelProviderFactory
    }
}

package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Store-producer lambda — the [ViewModelStore] of the lazily resolved owner. */
internal class FragmentViewModelStoreLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    /**
     * Reading ownerLazy.value here resolves the owner on the first call, not when this lambda is
     * built.
     */
    override fun invoke() = ownerLazy.value.viewModelStore
}

/*
 * Resolves a SecurityViewModel through Koin's resolveViewModel whenever invoked. It takes the
 * store from a freshly produced owner and the creation extras from the producer or else the
 * fragment. Unlike the financial provider, it has no activity step in that fallback. It then uses
 * the fragment's Koin scope and forwards the qualifier and parameter producer unchanged.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixvinix.pt.customerservice.security.presentation.SecurityViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Opts in to the Koin APIs marked KoinInternalApi used in invoke.
 */
@OptIn(KoinInternalApi::class)
class SecurityViewModelProvider(
    fragment: Fragment,
    qualifier: Qualifier?,
    ownerProducer: Function0<ViewModelStoreOwner>,
    extrasProducer: Function0<CreationExtras?>?,
    parameters: Function0<ParametersHolder>?
) : Function0<ViewModel> {
    private val fragment: Fragment
    private val qualifier: Qualifier?
    private val ownerProducer: Function0<ViewModelStoreOwner>
    /**
     * Optional; when absent, or when it returns null, the fragment's default extras are used.
     */
    private val extrasProducer: Function0<CreationExtras?>?
    private val parameters: Function0<ParametersHolder>?

    init {
        this.fragment = fragment
        this.qualifier = qualifier
        this.ownerProducer = ownerProducer
        this.extrasProducer = extrasProducer
        this.parameters = parameters
    }

    override fun invoke(): ViewModel {
        // Only the store of the produced owner is used, and the owner is obtained anew on each
        // call.
        val viewModelStore: ViewModelStore = this.ownerProducer.invoke().viewModelStore
        // Extras come from the producer, else the fragment
        val extras: CreationExtras = this.extrasProducer?.invoke()
            ?: this.fragment.defaultViewModelCreationExtras

        val scope: Scope = this.fragment.getKoinScope()
        // An instance already held in that store is returned; otherwise one is created with the
        // forwarded parameter producer.
        return resolveViewModel(
            SecurityViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = this.qualifier,
            scope = scope,
            parameters = this.parameters
        )
    }
}

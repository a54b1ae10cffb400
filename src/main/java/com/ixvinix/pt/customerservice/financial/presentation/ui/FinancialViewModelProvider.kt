/*
 * Resolves a FinancialViewModel through Koin's resolveViewModel each time it is invoked. It asks
 * the owner producer for a ViewModelStore and picks creation extras by a three-step fallback. It
 * then takes the fragment's Koin scope. The qualifier and the parameter producer pass through
 * unchanged. Because resolution targets the owner's store, an instance already held there is
 * returned instead of a new one.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Opts in to the Koin APIs marked KoinInternalApi that invoke calls.
 */
@OptIn(KoinInternalApi::class)
class FinancialViewModelProvider(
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
     * Optional; when absent, or when it yields null, the fallback chain in invoke supplies the
     * extras.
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
        // The producer runs on every invoke, so it must return a live owner at that moment.
        val owner: ViewModelStoreOwner = this.ownerProducer.invoke()
        val viewModelStore: ViewModelStore = owner.viewModelStore
        // Extras come from the producer, else the owning activity, else the fragment
        val extras: CreationExtras = this.extrasProducer?.invoke()
            ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: this.fragment.defaultViewModelCreationExtras

        // The scope is always the fragment's, even when the store belongs to another owner such as
        // the activity.
        val scope: Scope = this.fragment.getKoinScope()
        // The parameter producer is forwarded uninvoked, so parameters are built only if a new
        // instance is actually created.
        return resolveViewModel(
            FinancialViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = this.qualifier,
            scope = scope,
            parameters = this.parameters
        )
    }
}

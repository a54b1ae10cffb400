/*
 * Resolves the RPlus view model through Koin when invoked. It takes the store from the supplied
 * owner, uses the given or default creation extras, and resolves from the fragment's Koin scope.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** `rplusViewModel` lambda — resolves the RPlus ViewModel through Koin with its owner/extras/params. */
internal class RPlusViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: Function0<ViewModelStoreOwner>,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<RPlusViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): RPlusViewModel {
        // The owner producer is called on every invocation, so the store comes from whatever owner
        // it returns at that moment.
        val viewModelStore = ownerProvider().viewModelStore
        // Without an extras producer, the fragment's own default extras are used, even when the
        // owner is a different store owner.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            RPlusViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}

/*
 * Resolves the roaming banner view model through Koin on invocation. The store comes from the
 * supplied owner, the extras from the producer or the fragment, and the definitions from the
 * fragment's Koin scope.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixvinix.pt.customerservice.roaming.presentation.RoamingBannerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** `roamingViewModel` lambda — resolves the roaming ViewModel through Koin with its owner/extras/params. */
internal class RoamingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: Function0<ViewModelStoreOwner>,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<RoamingBannerViewModel> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): RoamingBannerViewModel {
        // ownerProvider is called on each invocation, so the store belongs to whichever owner it
        // returns then.
        val viewModelStore = ownerProvider().viewModelStore
        // When no producer is supplied, the default extras come from the fragment, not from the
        // owner.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The qualifier and parameters are passed through unchanged, and either may be null.
        return resolveViewModel(
            RoamingBannerViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}

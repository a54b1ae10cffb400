/*
 * Resolves the MemberViewModel through Koin so it can serve as a lazy ViewModel initializer. On
 * each call it reads the activity's ViewModelStore, picks the creation extras and takes the
 * activity's Koin scope. It then passes all of these to resolveViewModel, together with the
 * optional qualifier and parameters.
 */
package com.ixvinix.pt.customerservice.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.ixvinix.pt.customerservice.member.presentation.MemberViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * ViewModel initializer for MemberViewModel
 */
@OptIn(KoinInternalApi::class)
internal class MemberViewModelInitializer(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val store: ViewModelStore = activity.viewModelStore
        // The producer's extras win when a producer exists; otherwise the activity defaults apply.
        val extrasProviderExtras =
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope: Scope = activity.getKoinScope()
        // Koin looks the instance up in the activity's store first, so later calls reuse the
        // existing MemberViewModel instead of creating another one.
        return resolveViewModel(
            MemberViewModel::class,
            store,
            extras = extrasProviderExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProducer
        )
    }
}

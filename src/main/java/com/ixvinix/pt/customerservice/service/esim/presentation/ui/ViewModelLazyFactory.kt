/*
 * Builds the ESimViewModel through Koin on the first read of a lazy. The owner from ownerProducer
 * supplies the ViewModelStore, creation extras come from the given producer or else from defaults,
 * and the fragment's Koin scope resolves the instance. The store belongs to that owner, so later
 * resolutions get the instance the store already holds.
 */
package com.ixvinix.pt.customerservice.service.esim.presentation.ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ViewModelLazyFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> Any?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val factoryProducer: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner must be a ViewModelStoreOwner, or the cast throws; with ActivityProvider it is
        // the hosting FragmentActivity.
        val owner = ownerProducer() as ViewModelStoreOwner

        // ViewModelStore：直接取 owner 的 viewModelStore
        val storeProducer = owner.viewModelStore

        // Extras：若有外部供應器就用；否則用 owner 的預設；fallback 再用 fragment 的預設
        val extras: CreationExtras =
            extrasProducer?.invoke()
                ?: ((owner as? ComponentActivity)?.defaultViewModelCreationExtras)
                ?: fragment.defaultViewModelCreationExtras

        // factoryProducer is passed as the ParametersDefinition; null, as EsimStepFragment passes,
        // means no parameters.
        return resolveViewModel(
            ESimViewModel::class,
            storeProducer,
            null,
            extras,
            qualifier,
            fragment.getKoinScope(),
            @Suppress("UNCHECKED_CAST") (factoryProducer as ParametersDefinition?)
        )
    }
}

/*
 * Exposes the activity's default ViewModelProvider.Factory as a no-argument function, reading the
 * property afresh on each call rather than capturing it once.
 */
package com.ixvinix.pt.customerservice.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Provider for default ViewModel provider factory
 */
internal class DefaultViewModelProviderFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

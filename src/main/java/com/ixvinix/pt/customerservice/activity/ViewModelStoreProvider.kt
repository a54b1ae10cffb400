/*
 * Exposes the activity's ViewModelStore as a no-argument function, reading the property on each
 * call.
 */
package com.ixvinix.pt.customerservice.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Provider for ViewModel store
 */
internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

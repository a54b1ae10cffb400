/*
 * Supplies ViewModel CreationExtras from an optional producer, falling back to the activity's
 * defaults.
 */
package com.ixvinix.pt.customerservice.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provider for creation extras, falling back to the activity's defaults
 */
internal class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return if (extrasProducer != null) {
            // A producer that returns null also falls back to the defaults, so the result is never
            // null.
            val result = extrasProducer.invoke()
            result ?: activity.defaultViewModelCreationExtras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}

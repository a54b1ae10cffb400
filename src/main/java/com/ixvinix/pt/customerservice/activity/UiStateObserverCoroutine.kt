package com.ixvinix.pt.customerservice.activity

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that collects the R+ UI state
 */
internal class UiStateObserverCoroutine(
    private val activity: MainActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Each emitted state goes to a new UiStateCollector bound to this activity.
        activity.rPlusViewModel.uiState
            .collect(UiStateCollector(activity))
    }
}

/*
 * Watches R+ UI state emissions and logs each one. It opens the WanderJoy guide web view when a
 * state both requests it and carries a non-empty URL.
 */
package com.ixvinix.pt.customerservice.activity

import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that opens the WanderJoy guide when the R+ UI state asks for it
 */
internal class UiStateCollector(
    private val activity: MainActivity
) : FlowCollector<RPlusUiState> {
    override suspend fun emit(value: RPlusUiState) {
        this.onUiStateChanged(value)
    }

    suspend fun onUiStateChanged(state: RPlusUiState) {
        AppLogger.logDebug(
            MainActivity.TAG,
            "MainActivity: RPlusViewModel state changed - showWanderJoyGuideWeb=" +
                    state.showWanderJoyGuideWeb + ", url=" + state.wanderJoyGuideUrl
        )

        // takeIf turns a null or empty URL into null, so only a set flag plus a real URL passes.
        // This check runs again for every qualifying emission.
        if (state.showWanderJoyGuideWeb && state.wanderJoyGuideUrl.takeIf { it?.isNotEmpty() == true } != null) {
            AppLogger.logInfo(
                MainActivity.TAG,
                "MainActivity: Showing WanderJoy Guide WebView from banner"
            )
            activity.showWanderJoyGuideWebView()
        }
    }
}

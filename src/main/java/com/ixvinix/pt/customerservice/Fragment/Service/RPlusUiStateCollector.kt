/*
 * Applies each RPlus UI state to the fragment passed in. An error state with a message is shown
 * and then acknowledged on the view model. Any other state refreshes the entry list and title
 * items, and may open the guide web page. All of this work goes through members of that fragment.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusUiState
import kotlinx.coroutines.flow.FlowCollector

/** Collector for [RPlusUiState]. */
internal class RPlusUiStateCollector(private val fragment: RoamingFragment) :
    FlowCollector<RPlusUiState> {
    override suspend fun emit(value: RPlusUiState) {
        handleUiState(value)
    }

    private suspend fun handleUiState(state: RPlusUiState) {
        AppLogger.logDebug(fragment.TAG, "uiState changed: isError=${state.isError}, errorMsg=${state.errorMsg}")
        // Handle errors first
        if (state.isError && !state.errorMsg.isNullOrEmpty()) {
            AppLogger.logTagged(fragment.TAG, "RPlus error: ${state.errorMsg}")
            fragment.showRPlusErrorFor()
            // The error is acknowledged after it is shown, and the return skips the entry refresh
            // for this state.
            fragment.rplusViewModel.onErrorHandled()
            return
        }

        // Update UI based on entry visibility
        // Choose correct visibility based on user type
        val showEntry = with(fragment) { 
            // A prepaid user sees the entry only when prepaidEntryEnabled is true, whatever
            // postpaidEntryEnabled says, and any other user the reverse.
            if (customerParam.isPrepaidUser(fragment.activity)) state.prepaidEntryEnabled 
            else state.postpaidEntryEnabled 
        }
        AppLogger.logInfo(fragment.TAG, "Show R+ Entry: $showEntry (isPrepaid: ${fragment.customerParam.isPrepaidUser(fragment.activity)})")

        fragment.updateItemsFor(showEntry)
        fragment.renderTitleItemsFor()

        // ✅ Check if webview should be shown
        if (state.showWanderJoyGuideWeb && !state.wanderJoyGuideUrl.isNullOrEmpty()) {
            AppLogger.logInfo(fragment.TAG, "Showing WanderJoy Guide WebView")
            // The page opens only when the flag is set and the URL is non-empty, so a null or
            // empty URL skips it.
            fragment.openWanderJoyGuideFor()
        }
    }
}

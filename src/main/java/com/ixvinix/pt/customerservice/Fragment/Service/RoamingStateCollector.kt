/*
 * Applies each roaming UI state to the host activity and the fragment's binding. Loading shows the
 * progress alert and stops there. Any other state dismisses the alert and acknowledges errors,
 * then either shows banners and restarts auto-scroll or hides the deals section.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import android.view.View
import com.ixvinix.pt.customerservice.activity.CustomActivity
import com.ixvinix.pt.customerservice.roaming.presentation.RoamingUiState
import kotlinx.coroutines.flow.FlowCollector

/** Collector for [RoamingUiState] — toggles the progress alert and the roaming deals section. */
internal class RoamingStateCollector(private val fragment: RoamingFragment) :
    FlowCollector<RoamingUiState> {
    override suspend fun emit(value: RoamingUiState) {
        if (value.isLoading) {
            (fragment.activity as CustomActivity).showProgressAlert(false, null)
            // Returning here leaves the deals section untouched while loading.
            return
        }
        (fragment.activity as CustomActivity).dismissProgressAlert()
        if (value.isError) {
            fragment.roamingViewModel.onErrorHandled()
        }
        if (!value.list.isNullOrEmpty()) {
            fragment.binding.roamingDealsLayout.visibility = View.VISIBLE
            fragment.bindBannersFor(value.list)
            with(fragment) {
                // Pending auto-scroll messages are cleared before one new delayed message is sent,
                // so repeated states do not stack scroll timers.
                autoScrollHandler?.removeMessages(autoScrollMessage)
                autoScrollHandler?.removeCallbacksAndMessages(null)
                autoScrollHandler?.sendEmptyMessageDelayed(
                    autoScrollMessage,
                    autoScrollDelay
                )
            }
        } else {
            fragment.binding.roamingDealsLayout.visibility = View.GONE
        }
    }
}

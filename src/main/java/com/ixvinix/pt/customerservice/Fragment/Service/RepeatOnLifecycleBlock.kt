/*
 * Ties collection of a roaming UI state flow to the owner's lifecycle.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.ixvinix.pt.customerservice.roaming.presentation.RoamingUiState
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] into [fragment] each time [owner] reaches [state].
 */
internal suspend fun repeatOnLifecycleBlock(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<RoamingUiState>, fragment: RoamingFragment) {
    // Collection starts each time the owner reaches the state and is cancelled when it drops below
    // it. The call suspends until the owner is destroyed.
    owner.repeatOnLifecycle(state) {
        collectRoamingStateBlock(flow, fragment)
    }
}

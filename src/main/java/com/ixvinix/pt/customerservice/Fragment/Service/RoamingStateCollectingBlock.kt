package com.ixvinix.pt.customerservice.Fragment.Service

import com.ixvinix.pt.customerservice.roaming.presentation.RoamingUiState
import kotlinx.coroutines.flow.Flow

/** Collects [flow] with a [RoamingStateCollector]. */
internal suspend fun collectRoamingStateBlock(flow: Flow<RoamingUiState>, fragment: RoamingFragment) = flow.collect(RoamingStateCollector(fragment))

package com.ixvinix.pt.customerservice.Fragment.Service

/** Collects the RPlus UI state with an [RPlusUiStateCollector]. */
internal suspend fun collectRPlusUiStateBlock(fragment: RoamingFragment): Nothing = fragment.rplusViewModel.uiState.collect(RPlusUiStateCollector(fragment))

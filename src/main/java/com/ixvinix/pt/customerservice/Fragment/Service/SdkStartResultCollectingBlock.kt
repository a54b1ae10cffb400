package com.ixvinix.pt.customerservice.Fragment.Service

/** Collects the SDK-start result with an [SdkStartResultCollector]. */
internal suspend fun collectSdkStartResultBlock(fragment: RoamingFragment) {
    // This suspends until the flow completes or the calling coroutine is cancelled.
    fragment.rplusViewModel.sdkStartResult.collect(SdkStartResultCollector(fragment))
}

/*
 * Handles each SDK-start result emitted by the RPlus view model. A success is logged, and an error
 * is logged and shown through the fragment. Either way, the result is then cleared on the view
 * model.
 */
package com.ixvinix.pt.customerservice.Fragment.Service

import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Collector for the SDK-start result. */
internal class SdkStartResultCollector(private val fragment: RoamingFragment) :
    FlowCollector<RPlusViewModel.SdkStartResult?> {
    override suspend fun emit(value: RPlusViewModel.SdkStartResult?) {
        handleSdkStartResult(value)
    }

    private suspend fun handleSdkStartResult(result: RPlusViewModel.SdkStartResult?) {
        // A null value means no pending result and is ignored, so onSdkResultHandled is not called
        // for it.
        result?.let {
            when (it) {
                is RPlusViewModel.SdkStartResult.Success -> {
                    AppLogger.logInfo(fragment.TAG, "RPlus SDK started successfully: ${it.result}")
                }

                is RPlusViewModel.SdkStartResult.Error -> {
                    AppLogger.logTagged(fragment.TAG, "RPlus SDK error: ${it.error}")
                    fragment.showRPlusErrorFor()
                }
            }
            // Clear result
            fragment.rplusViewModel.onSdkResultHandled()
        }
    }
}

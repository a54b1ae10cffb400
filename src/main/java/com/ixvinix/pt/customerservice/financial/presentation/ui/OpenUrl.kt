package com.ixvinix.pt.customerservice.financial.presentation.ui

import androidx.fragment.app.Fragment
import com.ixvinix.pt.customerservice.activity.TwmPayWebViewActivity
import com.ixvinix.pt.customerservice.common.AppLogger

/**
 * Opens the pay web page of a service card (service 1) at url. Does nothing once the fragment has
 * left its activity.
 */
suspend fun openUrlSuspend(url: String, fragment: Fragment) {
    AppLogger.logDebug("FinancialServicesFragment", "openUrl: $url")
    val activity = fragment.activity ?: return
    TwmPayWebViewActivity.launch(activity, url)
}

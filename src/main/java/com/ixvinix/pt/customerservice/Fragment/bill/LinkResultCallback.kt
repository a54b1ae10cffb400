/*
 * Handles a URL result from NotificationHandler. On the bill fragment's activity UI thread, it
 * closes the progress alert and opens the URL as a ticket link.
 */
package com.ixvinix.pt.customerservice.Fragment.bill

import android.text.TextUtils

import com.ixvinix.pt.customerservice.FCM.NotificationHandler
import com.ixvinix.pt.customerservice.activity.CustomActivity

class LinkResultCallback (
    private val billFragment: BillFragment,
    private val link2Action: NotificationHandler
) : NotificationHandler.UrlCallback {

    override fun onResult(str: String) {
        // The alert and navigation touch views, so the work is posted to the UI thread.
        billFragment.activity.runOnUiThread {
            runLinkAction(billFragment, str, link2Action)
        }
    }

    private fun runLinkAction(it: BillFragment, str: String?, link2Action: NotificationHandler) {
        (it.activity as CustomActivity).dismissProgressAlert()
        // An empty result only closes the progress alert, and nothing is opened.
        if (!TextUtils.isEmpty(str)) {
            link2Action.openTicketUrl(str!!, "")
        }
    }
}

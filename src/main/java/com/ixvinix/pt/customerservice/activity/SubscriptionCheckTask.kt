/*
 * Sends the lead id, the app version and the current local time to the CRM lead URL on whatever
 * thread runs it, ignoring the response.
 */
package com.ixvinix.pt.customerservice.activity

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.util.ApiClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Task that reports the lead id to the CRM endpoint
 */
internal class SubscriptionCheckTask(
    private val leadId: String,
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        try {
            AppLogger.logDebug("CRM", "subscrid=" + CustomerParam.getSubscrId())
            AppLogger.logDebug("CRM", "ver=" + CustomerParam.appVersion)
            // The leading space and the separators are all stripped below, leaving a
            // fourteen-digit yyyyMMddHHmmss value in the query.
            val sdf = SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US)
            val now = System.currentTimeMillis()
            val dateTime = sdf.format(Date(now))
            val url =
                (CustomerParam.crmLeadUrl + "?type=2&os=android&ver=" + CustomerParam.appVersion + "&date_time="
                        + dateTime.replace("-", "").replace(":", "").replace(" ", "")
                        + "&leadid=" + leadId)
            ApiClient.getJsonLogged(
                activity,
                url, EmptyResponseCallback(),
                SubscriptionCheckTask::class.java.getSimpleName()
            )
        } catch (e: Exception) {
            // Any exception, including one raised while building the URL, is only printed, so run
            // never throws to its caller.
            e.printStackTrace()
        }
    }
}

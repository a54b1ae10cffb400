package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class ServerDateTimeResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * As with the news response, this is false unless app exists with return code "0", and each
     * false read logs.
     */
    val hasData: Boolean
        get() {
            val result = app?.returnCode == "0"

            if (!result) {
                AppLog.logDebug("ServerDateTimeResponse", "return code = ${app?.returnCode}")
            }

            return result
        }

    data class App(
        @field:c_2("ret_code") val returnCode: String,
        @field:c_2("format") val format: String,
        @field:c_2("date_time") val dateTime: String
    )
}

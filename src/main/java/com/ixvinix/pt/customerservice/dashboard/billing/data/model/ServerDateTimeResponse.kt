/*
 * Holds a Gson-parsed server reply whose "cs_app" object carries a return code, a date-time string
 * and its format string; hasData is true only for return code "0" and logs any other code.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class ServerDateTimeResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            val result = app?.returnCode == "0"

            if (!result) {
                AppLog.logDebug("ServerDateTimeResponse", "return code = ${app?.returnCode}")
            }

            return result
        }

    data class App(
        @field:SerializedName("ret_code") val returnCode: String,
        @field:SerializedName("format") val format: String,
        @field:SerializedName("date_time") val dateTime: String
    )
}

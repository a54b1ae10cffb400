/*
 * Gson maps the server reply into the nested App record under the "cs_app" key, keeping every
 * value as a raw string. hasData decides whether the reply carries a usable announcement by
 * looking only at the return code, and logs the code when it does not.
 */
package com.ixvinix.pt.customerservice.main

import com.google.gson.annotations.SerializedName

import com.ixvinix.pt.customerservice.AppLog

class AnnouncementResponse {
    @SerializedName("cs_app")
    var app: App? = null
        /**
         * Only Gson sets this, through reflection; callers can read it but not replace it.
         */
        private set

    val hasData: Boolean
        get() {
            // Only the exact string "0" counts. A missing cs_app object gives null here, so
            // hasData is false and the log shows null.
            val hasData = "0" == app?.returnCode
            if (!hasData) AppLog.logDebug("AnnouncementResponse", "return code = ${app?.returnCode}")
            return hasData
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("subscrid")
        val subscribeId: String?,
        @SerializedName("prom_id")
        val promId: String?,
        @SerializedName("prom_name")
        val promName: String?,
        @SerializedName("frequency")
        val frequency: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("start_date")
        val startDate: String?,
        @SerializedName("end_date")
        val endDate: String?,
        @SerializedName("page")
        val page: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("img")
        val img: String?,
        @SerializedName("button_1_txt")
        val positiveButtonText: String?,
        @SerializedName("exit_txt")
        val negativeButtonText: String?,
        @SerializedName("CR_flag")
        val needAck: String?
    )
}

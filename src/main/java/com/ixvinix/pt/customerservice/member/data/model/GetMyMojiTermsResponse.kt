/*
 * Holds the parsed terms reply, whose JSON object under cs_app carries a return code, an optional
 * error message and the privacy and terms texts; read hasData before using app.
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.AppLog

class GetMyMojiTermsResponse {

    @SerializedName(value = "cs_app")
    var app: App? = null
        private set
    /**
     * True only when app exists and its returnCode equals "0"; a missing app or any other code
     * yields false and logs that code on every read.
     */
    val hasData: Boolean
        get() =
            ("0" == app?.returnCode).also {
                if (it != true)
                    AppLog.logDebug("GetMyMojiTermsResponse", "return code = ${app?.returnCode}")
            }

    data class App(
        @SerializedName(value = "ret_code")
        val returnCode: String,
        @SerializedName(value = "errMsg")
        val errorMessage: String?,
        @SerializedName(value = "privacy")
        val privacy: String,
        @SerializedName(value = "terms")
        val terms: String
    )
}

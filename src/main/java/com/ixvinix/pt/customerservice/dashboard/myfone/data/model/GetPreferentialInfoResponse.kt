/*
 * Describes, for Gson, a response under cs_app carrying a return code plus an optional error
 * message, title, image and URL; hasData reports success only when the return code is "0".
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetPreferentialInfoResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            val hasData = "0" == app?.returnCode

            // Every read of hasData that comes out false logs again, so repeated reads repeat the
            // log line.
            if (!hasData) {
                AppLogger.logDebug("GetPreferentialInfoResponse", "return code = ${app?.returnCode}")
            }

            return hasData
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("img")
        val img: String?,
        @SerializedName("url")
        val url: String?
    )
}

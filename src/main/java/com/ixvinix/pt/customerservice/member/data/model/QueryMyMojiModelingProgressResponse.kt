/*
 * Gson maps the server reply under the "cs_app" key into App, which can only be set by
 * deserialization; hasData treats a return code of "0" as data present and logs any other code at
 * debug level.
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class QueryMyMojiModelingProgressResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            // If app is missing, the safe call gives null, so the check is false instead of
            // throwing.
            val hasData = "0" == app?.returnCode
            if (!hasData) {
                AppLog.logDebug(
                    "QueryMyMojiModelingProgressResponse",
                    "return code = ${app?.returnCode}"
                )
            }
            return hasData
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("statusMeta")
        val status: String
    )
}

/*
 * Gson reads a token update reply from "cs_app"; hasData is true only when the return code is "0",
 * and the access token is read from App.token.
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class UpdateMyMojiTokenResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            // An absent app makes the safe call null, so this yields false and logs "null".
            val hasData = "0" == app?.returnCode
            if (!hasData) {
                AppLog.logDebug(
                    "UpdateMyMojiTokenResponse",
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
        @SerializedName("access_token")
        val token: String
    )
}

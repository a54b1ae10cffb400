/*
 * Gson fills app from the "cs_app" payload of a registration reply; isSuccess is true only for
 * return code "0" and debug-logs every other code.
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class RegisterMyMojiResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    val isSuccess: Boolean
        get() {
            // A null app compares unequal to "0", so a reply with no payload counts as failure.
            val isSuccess = "0" == app?.returnCode
            if (!isSuccess) {
                AppLog.logDebug(
                    "RegisterMyMojiResponse",
                    "return code = ${app?.returnCode}"
                )
            }
            return isSuccess
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("access_token")
        val accessToken: String?,
        @SerializedName("errMsg")
        val errorMessage: String?
    )
}

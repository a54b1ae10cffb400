/*
 * Models a JSON reply whose cs_app object holds a return code, error texts, a URL to open and copy
 * text. Success means the code equals "0", and any other code is logged.
 */
package com.ixvinix.pt.customerservice.setting.basic.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class ProfileRedirectUrlResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    /**
     * A missing cs_app object gives a null code, which counts as failure.
     */
    fun isSuccess(): Boolean {
        val result = app?.returnCode == "0"
        if (!result)
            AppLog.logDebug("ProfileRedirectUrlResponse", "return code = ${app?.returnCode}")
        return result
    }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("errMsgDesc")
        val errorDescription: String?,
        @SerializedName("open_url")
        val openURL: String?,
        @SerializedName("copywriting")
        val copyWriting: String?
    )
}

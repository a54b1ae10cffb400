/*
 * Models the Gson-parsed "cs_app" reply of a profile query, carrying a return code, an optional
 * error message and three voice-barring values. hasData counts only the return code "0" as data
 * present and logs any other code.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.AppLog

import com.google.gson.annotations.SerializedName

class HlrProfileQueryResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    /**
     * This is computed on each read, so every failed read logs again; a missing "cs_app" object
     * gives null, which is not "0", so the result is false.
     */
    val hasData: Boolean
        get() {
            val success = "0" == app?.returnCode
            if (!success) {
                AppLog.logDebug("HlrProfileQueryResponse", "return code = ${app?.returnCode}")
            }
            return success
        }

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("errMsg") val errorMessage: String?,
        @SerializedName("ban_voice_send") val banVoiceSend: String,
        @SerializedName("ban_voice_receive") val banVoiceReceive: String,
        @SerializedName("ban_voice_international") val banVoiceInternational: String
    )
}

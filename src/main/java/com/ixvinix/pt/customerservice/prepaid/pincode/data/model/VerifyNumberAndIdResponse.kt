/*
 * Gson model for the number-and-ID check reply, where hasData holds only when cs_app is present
 * and its ret_code is "0".
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.AppLog

class VerifyNumberAndIdResponse {
    @SerializedName("cs_app")
    val app: App? = null

    val hasData: Boolean
        get() {
            // Evaluated on every read, so each failing check writes a fresh debug log line,
            // showing null when cs_app was absent.
            val hasData = "0" == app?.returnCode
            if (!hasData) {
                AppLog.logDebug("VerifyNumberAndIdResponse", "return code = ${app?.returnCode}")
            }
            return hasData
        }

    /**
     * Note that the JSON key status_desc lands in errMsgDesc.
     */
    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("hlrg_type")
        val hlrgType: String,
        @SerializedName("status_desc")
        val errMsgDesc: String
    )
}

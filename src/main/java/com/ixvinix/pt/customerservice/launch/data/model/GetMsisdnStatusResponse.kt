/*
 * Holds a Gson-parsed reply about a number's status: a ret_code plus optional status, message, id
 * type and gsmbs_wt strings. isSuccess() reports whether ret_code equals "0" and logs it
 * otherwise.
 */
package com.ixvinix.pt.customerservice.launch.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetMsisdnStatusResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        val isSuccess = "0" == app?.returnCode
        if (!isSuccess) {
            AppLogger.logDebug(LOG_TAG, "return code = ${app?.returnCode}")
        }
        return isSuccess
    }

    /**
     * Only returnCode is typed non-null; the other four fields are nullable, so callers must
     * handle each being null.
     */
    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("msisdn_status") val status: String?,
        @SerializedName("status_msg") val statusMessage: String?,
        @SerializedName("id_type") val idType: String?,
        @SerializedName("gsmbs_wt") val gsmbsWt: String?
    )
}

private const val LOG_TAG = "GetMsisdnStatusResponse"

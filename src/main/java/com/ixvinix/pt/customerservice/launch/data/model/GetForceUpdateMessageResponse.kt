/*
 * Holds a Gson-parsed reply whose cs_app carries a ret_code and a list of parameter entries, each
 * of which also holds a list of info strings. isSuccess() checks ret_code against "0" and logs the
 * code when it differs.
 */
package com.ixvinix.pt.customerservice.launch.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetForceUpdateMessageResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    /**
     * The string comparison puts "0" first, so a null app or null returnCode gives false without
     * an exception.
     */
    fun isSuccess(): Boolean {
        val isSuccess = "0" == app?.returnCode
        if (!isSuccess) {
            AppLogger.logDebug(LOG_TAG, "return code = ${app?.returnCode}")
        }
        return isSuccess
    }

    /**
     * Each CsInfo wraps the single info_1 string from one element of a parameter's cs_info array.
     */
    data class CsInfo(@SerializedName("info_1") val info: String)
    data class Parameter(
        @SerializedName("cs_code") val code: String,
        @SerializedName("cs_status") val status: String,
        @SerializedName("cs_desc") val description: String,
        @SerializedName("cs_info") val infoList: List<CsInfo>
    )

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("parameter") val parameterList: List<Parameter>
    )
}

private const val LOG_TAG = "GetForceUpdateMessageResponse"

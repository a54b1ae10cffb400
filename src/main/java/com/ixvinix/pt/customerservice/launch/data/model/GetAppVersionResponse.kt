/*
 * Gson model of the app version reply, whose cs_app object carries the return code, version
 * fields, a force-update flag kept as a string, and a list of function messages with begin and end
 * dates also kept as strings.
 */
package com.ixvinix.pt.customerservice.launch.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

class GetAppVersionResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        // Putting the literal "0" first keeps the check null-safe: with no app the code is null,
        // the test is false, and the null code is logged.
        return if ("0" == app?.returnCode) {
            true
        } else {
            AppLogger.logDebug("GetAppVersionResponse", "return code = ${app?.returnCode}")
            false
        }
    }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("ver")
        val version: String,
        @SerializedName("version_name")
        val versionName: String,
        @SerializedName("force_update")
        val forceUpdate: String,
        @SerializedName("messages")
        val functionList: List<FunctionInfo>
    )

    data class FunctionInfo(
        @SerializedName("message")
        val message: String,
        @SerializedName("function_code")
        val functionCode: String,
        @SerializedName("function_name")
        val functionName: String,
        @SerializedName("begin_date_normal")
        val beginDate: String,
        @SerializedName("end_date_normal")
        val endDate: String
    )
}

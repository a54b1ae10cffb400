/*
 * Holds a Gson-parsed reply whose cs_app object carries a ret_code and a list of code, status and
 * description entries. isSuccess() treats exactly "0" as success and logs any other code.
 */
package com.ixvinix.pt.customerservice.launch.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetCrmStatusResponse {

    /**
     * The setter is private, so callers can't change the value Gson writes by reflection.
     */
    @SerializedName("cs_app")
    var app: App? = null
        private set

    /**
     * If cs_app is absent, app stays null and the comparison is false, so a missing body counts as
     * failure and logs "return code = null".
     */
    fun isSuccess(): Boolean {
        val isSuccess = "0" == app?.returnCode
        if (!isSuccess) {
            AppLogger.logDebug(LOG_TAG, "return code = ${app?.returnCode}")
        }
        return isSuccess
    }

    data class Parameter(
        @SerializedName("cs_code") val code: String,
        @SerializedName("cs_status") val status: String,
        @SerializedName("cs_desc") val description: String
    )

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("parameter") val parameterList: List<Parameter>
    )
}

private const val LOG_TAG = "GetCrmStatusResponse"

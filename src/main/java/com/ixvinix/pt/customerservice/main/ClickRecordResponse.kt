/*
 * Gson-mapped reply to a click record request. isSuccess treats only return code "0" as success
 * and logs the code and error message otherwise; a missing cs_app object also counts as failure.
 */
package com.ixvinix.pt.customerservice.main

import com.google.gson.annotations.SerializedName

import com.ixvinix.pt.customerservice.AppLog

class ClickRecordResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        val isSuccess = "0" == app?.returnCode
        if (!isSuccess) AppLog.logDebug("ClickRecordResponse", "return code = ${app?.returnCode}, error msg = ${app?.errorMessage}")
        return isSuccess
    }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String
    )
}

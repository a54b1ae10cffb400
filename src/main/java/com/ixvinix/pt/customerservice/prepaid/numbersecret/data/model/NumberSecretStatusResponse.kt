package com.ixvinix.pt.customerservice.prepaid.numbersecret.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class NumberSecretStatusResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * True only when ret_code is exactly "0"; a null app also counts as no data and gets logged.
     */
    fun getHasData(): Boolean {
        val result = "0" == app?.returnCode

        if (!result)
            AppLog.logDebug("NumberSecretStatusResponse", "return code = ${app?.returnCode}")

        return result
    }

    data class App(
        @c_2("ret_code") val returnCode: String,
        @c_2("errMsg") val errorMessage: String?,
        @c_2("status") val status: String
    )
}

/*
 * Gson maps the reply's cs_app object into App, and getHasData counts the reply as having data
 * only when its return code is "0", logging any other code.
 */
package com.ixvinix.pt.customerservice.prepaid.numbersecret.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class NumberSecretStatusResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    fun getHasData(): Boolean {
        // A missing cs_app gives null here, which never equals "0", so it also counts as no data.
        val result = "0" == app?.returnCode

        if (!result)
            AppLog.logDebug("NumberSecretStatusResponse", "return code = ${app?.returnCode}")

        return result
    }

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("errMsg") val errorMessage: String?,
        @SerializedName("status") val status: String
    )
}

/*
 * Gson parses an auto-payment check reply, filling App from the cs_app object; callers test
 * hasData before reading autoPay or autoPayDesc.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog

import com.google.gson.annotations.SerializedName

class CheckAutoPaymentResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    /**
     * Recomputed on every read: only the exact string "0" counts, so "00" or a missing cs_app
     * (null compared with "0") gives false and logs the code again.
     */
    val hasData: Boolean
        get() {
            val hasData = "0" == app?.returnCode
            if (!hasData)
                AppLog.logDebug("CheckAutoPaymentResponse", "return code = ${app?.returnCode}")
            return hasData
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("autoPay")
        val autoPay: String?,
        @SerializedName("autoPayDesc")
        val autoPayDesc: String?,
        @SerializedName("api_name")
        val apiName: String?
    )
}

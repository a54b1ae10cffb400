package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog

import lb.c_2

class CheckAutoPaymentResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            // The constant is on the left, so a null app gives false instead of throwing. Only
            // return code "0" counts as success.
            val hasData = "0" == app?.returnCode
            if (!hasData)
                // This runs on every read of hasData, so each failed check logs again.
                AppLog.logDebug("CheckAutoPaymentResponse", "return code = ${app?.returnCode}")
            return hasData
        }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("autoPay")
        val autoPay: String?,
        @c_2("autoPayDesc")
        val autoPayDesc: String?,
        @c_2("api_name")
        val apiName: String?
    )
}

/*
 * Models the JSON reply to a financial order request, read by Gson from cs_app, which holds a
 * return code and an optional error message.
 */
package com.ixvinix.pt.customerservice.financial.data.model

import com.ixvinix.pt.customerservice.common.AppLogger

import com.google.gson.annotations.SerializedName as JsonName

class SetFinancialOrderResponse {
    @JsonName("cs_app")
    var app: App? = null
        private set

    /**
     * True only for return code "0". A null app or any other code returns false and logs at debug
     * level.
     */
    val hasData: Boolean
        get() = ("0" == app?.returnCode).also { hasData ->
            if (hasData == false) {
                AppLogger.logDebug("GetFinancialInfoResponse", "return code = ${app?.returnCode}")
            }
        }

    data class App(
        @JsonName("ret_code")
        val returnCode: String,
        @JsonName("errMsg")
        val errorMessage: String?
    )
}

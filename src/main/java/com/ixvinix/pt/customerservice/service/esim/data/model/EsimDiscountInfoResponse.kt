/*
 * Reads the "cs_app" object of a discount-info response into a CsApp with a discount flag, message
 * and title, and uses hasData to report whether ret_code equals "0".
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class EsimDiscountInfoResponse {

    @SerializedName("cs_app")
    var data: CsApp? = null
        private set

    val hasData: Boolean
        get() = ("0" == data?.returnCode).apply {
            if (!this) AppLogger.logDebug("EsimDiscountInfoResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
        }

    data class CsApp constructor(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsgDesc")
        val errorDescription: String,
        @SerializedName("errMsg")
        val errorMsg: String,
        @SerializedName("hasDiscount")
        val hasDiscount: String,
        @SerializedName("msg")
        val msg: String,
        @SerializedName("title")
        val title: String,
    )
}

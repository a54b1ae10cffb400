/*
 * Reads the "cs_app" object of an activation-code response; hasData checks only the return code,
 * so a true result does not by itself mean the nullable payload in CsApp.data is present.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class EsimActivationCodeResponse {

    @SerializedName("cs_app")
    var data: CsApp? = null
        private set

    val hasData: Boolean
        get() = ("0" == data?.returnCode).apply {
            if (!this) AppLogger.logDebug("EsimActivationCodeResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
        }

    data class CsApp constructor(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsgDesc")
        val errorDescription: String,
        @SerializedName("errMsg")
        val errorMsg: String,
        @SerializedName("data")
        val data: String?
    )
}

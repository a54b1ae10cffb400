/*
 * Reads the JSON object under the "cs_app" key into a CsApp holding a return code and two error
 * texts, and reports success through hasData.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class CsIPcheckResponse {

    @SerializedName("cs_app")
    var data: CsApp? = null
        private set

    val hasData: Boolean
        get() = ("0" == data?.returnCode).apply {
            if (!this) AppLogger.logDebug("CsIPcheckResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
        }

    data class CsApp constructor(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsgDesc")
        val errorDescription: String,
        @SerializedName("errMsg")
        val errorMsg: String,
    )
}

/*
 * Reads the "cs_app" object of an apply-record response, which adds status, message, tid and data
 * to the usual return code and error texts. Success comes from ret_code alone, through hasData.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class EsimApplyRecordResponse {

    @SerializedName("cs_app")
    var data: CsApp? = null
        private set

    val hasData: Boolean
        get() = ("0" == data?.returnCode).apply {
            if (!this) AppLogger.logDebug("EsimApplyRecordResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
        }

    data class CsApp constructor(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsgDesc")
        val errorDescription: String,
        @SerializedName("errMsg")
        val errorMsg: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("message")
        val message: String?,
        @SerializedName("tid")
        val tid: String?,
        @SerializedName("data")
        val data: String?,
    )
}

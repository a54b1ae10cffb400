/*
 * Reads the "cs_app" object of an apply-info response into a CsApp that carries four URL strings,
 * a user-check value and two optional message fields. hasData is true only when ret_code is "0",
 * so a missing CsApp also gives false.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class EsimApplyInfoResponse {

    @SerializedName("cs_app")
    var data: CsApp? = null
        private set

    val hasData: Boolean
        get() = ("0" == data?.returnCode).apply {
            // This tag differs from the class name, so log searches for this response must use
            // "EsimInfoResponse".
            if (!this) AppLogger.logDebug("EsimInfoResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
        }

    /**
     * Kotlin marks the four URLs and userCheck as non-null, while msgDesc and OEBrejectCde are
     * nullable and are left null when their keys are absent.
     */
    data class CsApp constructor(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsgDesc")
        val errorDescription: String,
        @SerializedName("errMsg")
        val errorMsg: String,
        @SerializedName("eSimUrl")
        val eSimUrl: String,
        @SerializedName("applicableUrl")
        val applicableUrl: String,
        @SerializedName("userCheckUrl")
        val userCheckUrl: String,
        @SerializedName("dawnLoadUrl")
        val dawnLoadUrl: String,
        @SerializedName("userCheck")
        val userCheck: String,
        @SerializedName("msgDesc")
        val msgDesc: String?,
        @SerializedName("OEBrejectCde")
        val OEBrejectCde: String?,
    )
}

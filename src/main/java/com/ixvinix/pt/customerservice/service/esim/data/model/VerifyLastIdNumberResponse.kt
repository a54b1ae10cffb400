/*
 * Models the Gson-parsed reply to a last-ID-number check, with the payload nested under "cs_app"
 * as a return code, a status and a list of parameters that each carry their own info entries. The
 * reply counts as successful only when the return code is the string "0"; any other outcome is
 * logged for debugging.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class VerifyLastIdNumberResponse {
    @SerializedName("cs_app")
    var data: CsApp? = null
        private set

    val isSuccess: Boolean
        get() {
            // A missing "cs_app" object leaves data null, so the comparison is against null and
            // yields false, as does any code other than exactly "0".
            val isSuccess = "0" == data?.returnCode
            if (!isSuccess) AppLog.logDebug("VerifyLastIdNumberResponse", "return code = ${data?.returnCode}")
            return isSuccess
        }

    data class CsApp(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("parameter")
        val parameterList: List<Parameter>,
    )

    data class Parameter(
        @SerializedName("cs_code")
        val code: String,
        @SerializedName("cs_status")
        val status: String,
        @SerializedName("cs_desc")
        val description: String,
        @SerializedName("cs_info")
        val infoList: List<CsInfo>,
    )


    data class CsInfo(@SerializedName("text1") val text1: String,
                      @SerializedName("text2") val text2: String,
                      @SerializedName("type") val type: String
    )
}

/*
 * Maps the Gson-read reply of an ID check, whose cs_app holds a return code plus a check result, a
 * message and an apply field, all kept as raw strings.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.AppLog

class VerifyIdInfoResponse {

    @SerializedName("cs_app")
    var data: CsApp? = null

    val isSuccess: Boolean
        get() {
            // isSuccess looks at ret_code only; checkResult is not consulted here.
            return "0" == data?.returnCode.apply {
                if (this != "0") {
                    AppLog.logDebug("VerifyIdInfoResponse", "return code = ${data?.returnCode}")
                }
            }
        }

    data class CsApp(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("checkResult")
        val checkResult: String,
        @SerializedName("verifyIdCardApply")
        val verifyIdCardApply: String,
        @SerializedName("checkMessage")
        val checkMessage: String
    )
}

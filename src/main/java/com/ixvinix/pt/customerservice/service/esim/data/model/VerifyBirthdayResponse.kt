/*
 * Maps the Gson-read reply of a birthday check: a return code, a subscription id and an error
 * description, all under cs_app.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.AppLog

class VerifyBirthdayResponse {

    @SerializedName("cs_app")
    var data: CsApp? = null

    val isSuccess: Boolean
        get() {
            // Compares the code to 0 after logging any other value, null included.
            return "0" == data?.returnCode.apply {
                if (this != "0") {
                    AppLog.logDebug("VerifyBirthdayResponse", "return code = ${data?.returnCode}")
                }
            }
        }

    data class CsApp(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("subscrid")
        val subscribeId: String,
        @SerializedName("errMsgDesc")
        val errMsg: String
    )
}

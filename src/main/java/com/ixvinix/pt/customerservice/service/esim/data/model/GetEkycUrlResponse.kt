/*
 * Holds the Gson-mapped reply that carries an eKYC link in cs_app, with isSuccess gating use of
 * the url.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.AppLog

class GetEkycUrlResponse {

    @SerializedName("cs_app")
    var data: CsApp? = null

    val isSuccess: Boolean
        get() {
            // A null cs_app still reaches the log block and returns false.
            return "0" == data?.returnCode.apply {
                if (this != "0") {
                    AppLog.logDebug("GetEkycUrlResponse", "return code = ${data?.returnCode}")
                }
            }
        }

    data class CsApp(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("url")
        val url: String
    )
}

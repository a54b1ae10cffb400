/*
 * Maps the JSON reply of an eSIM reapply request, read through Gson, whose payload sits under the
 * cs_app key and is judged successful by its ret_code.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

class EsimReapplyResponse {
    @SerializedName("cs_app")
    var data: CsApp? = null

    val hasData: Boolean
        get() {
            // apply runs on the nullable code itself, so a missing cs_app logs code null and
            // yields false; only the string 0 counts as data.
            return "0" == data?.returnCode.apply {
                if (this != "0") {
                    AppLogger.logDebug("EsimReapplyResponse", "return code = $this, description = ${data?.errorDescription}")
                }
            }
        }

    data class CsApp(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsgDesc")
        val errorDescription: String,
        @SerializedName("errMsg")
        val errorMsg: String,
        @SerializedName("tid")
        val tid: String?
    )
}

/*
 * Models the reply Gson fills from "cs_app" after a deactivation check; isValid reports success
 * only for return code "0".
 */
package com.ixvinix.pt.customerservice.service.digitallife.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class VerifyDeactivationResponse {
    @SerializedName("cs_app")
    var data: CsApp? = null
        private set

    val isValid: Boolean
        get() {
            // A null payload or any code but "0" gives false and logs the code and errorMessage,
            // which may be null.
            val code = data?.returnCode
            val result = "0" == code

            if (!result) {
                AppLog.logDebug("VerifyDeactivationResponse", "return code = ${data?.returnCode}, errorMessage = ${data?.errorMessage}")
            }
            return result
        }

    data class CsApp(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("errMsg") val errorMessage: String?,
        @SerializedName("copywriting") val copyWriting: String
    )
}

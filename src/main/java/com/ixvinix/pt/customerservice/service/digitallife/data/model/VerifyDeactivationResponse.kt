package com.ixvinix.pt.customerservice.service.digitallife.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class VerifyDeactivationResponse {
    @c_2("cs_app")
    var data: CsApp? = null
        private set

    /**
     * Valid only for returnCode "0", so null data counts as invalid. errorMessage is nullable, so
     * the log may print null.
     */
    val isValid: Boolean
        get() {
            val code = data?.returnCode
            val result = "0" == code

            if (!result) {
                AppLog.logDebug("VerifyDeactivationResponse", "return code = ${data?.returnCode}, errorMessage = ${data?.errorMessage}")
            }
            return result
        }

    data class CsApp(
        @c_2("ret_code") val returnCode: String,
        @c_2("errMsg") val errorMessage: String?,
        @c_2("copywriting") val copyWriting: String
    )
}

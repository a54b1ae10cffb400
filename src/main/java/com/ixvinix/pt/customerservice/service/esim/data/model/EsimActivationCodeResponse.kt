package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class EsimActivationCodeResponse {

    @c_2("cs_app")
    var data: CsApp? = null
        private set

    /**
     * "0" is the only returnCode that makes this true. Any other code, or null data, gives false
     * and logs the code and description on each read.
     */
    val hasData: Boolean
        get() = ("0" == data?.returnCode).apply {
            if (!this) AppLogger.logDebug("EsimActivationCodeResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
        }

    /**
     * data is nullable, so even a "0" response may carry no data string.
     */
    data class CsApp constructor(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsgDesc")
        val errorDescription: String,
        @c_2("errMsg")
        val errorMsg: String,
        @c_2("data")
        val data: String?
    )
}

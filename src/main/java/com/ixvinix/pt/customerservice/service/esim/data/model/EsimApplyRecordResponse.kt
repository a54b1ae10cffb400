package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class EsimApplyRecordResponse {

    @c_2("cs_app")
    var data: CsApp? = null
        private set

    /**
     * As in the other responses, only returnCode "0" counts. A null data gives false rather than
     * throwing.
     */
    val hasData: Boolean
        get() = ("0" == data?.returnCode).apply {
            if (!this) AppLogger.logDebug("EsimApplyRecordResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
        }

    /**
     * status is non-nullable. message, tid and data are nullable and must be null-checked before
     * use.
     */
    data class CsApp constructor(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsgDesc")
        val errorDescription: String,
        @c_2("errMsg")
        val errorMsg: String,
        @c_2("status")
        val status: String,
        @c_2("message")
        val message: String?,
        @c_2("tid")
        val tid: String?,
        @c_2("data")
        val data: String?,
    )
}

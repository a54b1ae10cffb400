package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class EsimApplyInfoResponse {

    @c_2("cs_app")
    var data: CsApp? = null
        private set

    /**
     * apply hands back the comparison result unchanged, so logging is only a side effect. Reading
     * hasData repeatedly while false logs each time.
     */
    val hasData: Boolean
        get() = ("0" == data?.returnCode).apply {
            if (!this) AppLogger.logDebug("EsimInfoResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
        }

    /**
     * The four URL fields and userCheck are non-nullable. Only msgDesc and OEBrejectCde may be
     * null.
     */
    data class CsApp constructor(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsgDesc")
        val errorDescription: String,
        @c_2("errMsg")
        val errorMsg: String,
        @c_2("eSimUrl")
        val eSimUrl: String,
        @c_2("applicableUrl")
        val applicableUrl: String,
        @c_2("userCheckUrl")
        val userCheckUrl: String,
        @c_2("dawnLoadUrl")
        val dawnLoadUrl: String,
        @c_2("userCheck")
        val userCheck: String,
        @c_2("msgDesc")
        val msgDesc: String?,
        @c_2("OEBrejectCde")
        val OEBrejectCde: String?,
    )
}

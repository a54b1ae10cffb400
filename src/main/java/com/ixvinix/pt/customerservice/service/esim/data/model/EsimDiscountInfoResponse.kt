package com.ixvinix.pt.customerservice.service.esim.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class EsimDiscountInfoResponse {

    @c_2("cs_app")
    var data: CsApp? = null
        private set

    /**
     * The "0" literal sits on the left, so a null data makes the check false instead of failing on
     * a null reference.
     */
    val hasData: Boolean
        get() = ("0" == data?.returnCode).apply {
            if (!this) AppLogger.logDebug("EsimDiscountInfoResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
        }

    /**
     * hasDiscount is a String, not a Boolean, so callers compare its text.
     */
    data class CsApp constructor(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsgDesc")
        val errorDescription: String,
        @c_2("errMsg")
        val errorMsg: String,
        @c_2("hasDiscount")
        val hasDiscount: String,
        @c_2("msg")
        val msg: String,
        @c_2("title")
        val title: String,
    )
}

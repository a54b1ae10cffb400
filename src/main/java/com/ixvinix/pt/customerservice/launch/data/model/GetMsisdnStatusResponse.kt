package com.ixvinix.pt.customerservice.launch.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class GetMsisdnStatusResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        val isSuccess = "0" == app?.returnCode
        if (!isSuccess) {
            AppLogger.logDebug(LOG_TAG, "return code = ${app?.returnCode}")
        }
        return isSuccess
    }

    /**
     * Only returnCode is non-nullable; the other four fields are declared nullable, so readers
     * must handle null for each.
     */
    data class App(
        @c_2("ret_code") val returnCode: String,
        @c_2("msisdn_status") val status: String?,
        @c_2("status_msg") val statusMessage: String?,
        @c_2("id_type") val idType: String?,
        @c_2("gsmbs_wt") val gsmbsWt: String?
    )
}

private const val LOG_TAG = "GetMsisdnStatusResponse"

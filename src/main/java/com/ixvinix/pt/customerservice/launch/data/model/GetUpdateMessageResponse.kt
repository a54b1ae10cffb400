package com.ixvinix.pt.customerservice.launch.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class GetUpdateMessageResponse {

    @c_2("cs_app")
    var app: App? = null
        /**
         * Callers outside this class can read app but never assign it.
         */
        private set

    fun isSuccess(): Boolean {
        // A null app or any code but the exact string "0", such as "00", fails and is logged.
        val isSuccess = "0" == app?.returnCode
        if (!isSuccess) {
            AppLogger.logDebug(LOG_TAG, "return code = ${app?.returnCode}")
        }
        return isSuccess
    }

    data class CsInfo(@c_2("info_1") val info: String)

    data class Parameter(
        @c_2("cs_code") val code: String,
        @c_2("cs_status") val status: String,
        @c_2("cs_desc") val description: String,
        @c_2("cs_info") val infoList: List<CsInfo>
    )

    data class App(
        @c_2("ret_code") val returnCode: String,
        @c_2("parameter") val parameterList: List<Parameter>
    )
}

private const val LOG_TAG = "GetUpdateMessageResponse"

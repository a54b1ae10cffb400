package com.ixvinix.pt.customerservice.launch.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class GetForceUpdateMessageResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        // Only the exact string "0" succeeds; a null app compares as null and fails.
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

/**
 * File-private, so the same name in sibling files does not clash.
 */
private const val LOG_TAG = "GetForceUpdateMessageResponse"

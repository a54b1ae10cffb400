package com.ixvinix.pt.customerservice.dashboard.myfone.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class GetPreferentialInfoResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            // Data exists only when app is present and its return code equals "0". Any other code,
            // or a null app, is logged on each read.
            val hasData = "0" == app?.returnCode

            if (!hasData) {
                AppLogger.logDebug("GetPreferentialInfoResponse", "return code = ${app?.returnCode}")
            }

            return hasData
        }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("title")
        val title: String?,
        @c_2("img")
        val img: String?,
        @c_2("url")
        val url: String?
    )
}

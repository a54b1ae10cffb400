package com.ixvinix.pt.customerservice.setting.basic.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class ProfileRedirectUrlResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        // A null app gives a null code, which never equals "0", so a missing body counts as
        // failure and is logged.
        val result = app?.returnCode == "0"
        if (!result)
            AppLog.logDebug("ProfileRedirectUrlResponse", "return code = ${app?.returnCode}")
        return result
    }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("errMsgDesc")
        val errorDescription: String?,
        @c_2("open_url")
        val openURL: String?,
        @c_2("copywriting")
        val copyWriting: String?
    )
}

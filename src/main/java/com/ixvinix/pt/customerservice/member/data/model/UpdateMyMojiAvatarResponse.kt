package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class UpdateMyMojiAvatarResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * Evaluated on each access. Any code other than "0", including a missing app, logs and returns
     * false.
     */
    val isSuccess: Boolean
        get() {
            val isSuccess = "0" == app?.returnCode
            if (!isSuccess) {
                AppLogger.logDebug(
                    className = "UpdateMyMojiAvatarResponse",
                    log = "return code = ${app?.returnCode}"
                )
            }
            return isSuccess
        }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("errMsgDesc")
        val errorMessageDescription: String?
    )
}

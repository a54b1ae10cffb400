package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class UpdateMyMojiTokenResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * Checks only returnCode. A null app yields false and is logged again on every read.
     */
    val hasData: Boolean
        get() {
            val hasData = "0" == app?.returnCode
            if (!hasData) {
                AppLog.logDebug(
                    className = "UpdateMyMojiTokenResponse",
                    log = "return code = ${app?.returnCode}"
                )
            }
            return hasData
        }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("access_token")
        val token: String
    )
}

package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class AgreeMyMojiTermsResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * True only when app is present and its return code is exactly "0"; a missing app yields
     * false.
     */
    val hasData: Boolean
        get(){
            val isSccess = (app?.returnCode == "0")
            if (!isSccess) {
                AppLog.logDebug("AgreeMyMojiTermsResponse", "return code = ${app?.returnCode}")
            }
            return isSccess
        }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("avatarId")
        val avatarId: String
    )
}

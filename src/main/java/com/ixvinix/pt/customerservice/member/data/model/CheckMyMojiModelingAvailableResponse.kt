package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class CheckMyMojiModelingAvailableResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * True only when app exists and returnCode equals "0"; a null app logs "return code = null"
     * and yields false.
     */
    val hasData: Boolean
        get(){
            val isSccess = (app?.returnCode == "0")

            if (!isSccess) {
                AppLog.logDebug("CheckMyMojiModelingAvailableResponse", "return code = ${app?.returnCode}")
            }
            return isSccess
        }

    /**
     * hasData does not read available, so a successful call can still report false here.
     */
    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("check")
        val available: Boolean,
        @c_2("errMsgDesc")
        val description: String,
        @c_2("button_txt")
        val buttonText: String,
        @c_2("title")
        val title: String,
        @c_2("mymoji_retCode")
        val myMojiReturnCode: String
    )
}

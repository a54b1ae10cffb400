/*
 * Holds a JSON reply whose payload sits under "cs_app"; hasData reports whether that payload's
 * return code is the string "0".
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class AgreeMyMojiTermsResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get(){
            val isSccess = (app?.returnCode == "0")
            // A missing payload makes this null, so hasData is false and the log shows null.
            if (!isSccess) {
                AppLog.logDebug("AgreeMyMojiTermsResponse", "return code = ${app?.returnCode}")
            }
            return isSccess
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("avatarId")
        val avatarId: String
    )
}

/*
 * Holds the JSON reply of an availability check read from "cs_app"; hasData accepts only return
 * code "0" and logs any other code.
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class CheckMyMojiModelingAvailableResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get(){
            val isSccess = (app?.returnCode == "0")

            if (!isSccess) {
                AppLog.logDebug("CheckMyMojiModelingAvailableResponse", "return code = ${app?.returnCode}")
            }
            return isSccess
        }

    /**
     * The boolean check flag and the separate "mymoji_retCode" value are independent of ret_code,
     * which alone decides hasData; the text fields carry a title, description and button label.
     */
    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("check")
        val available: Boolean,
        @SerializedName("errMsgDesc")
        val description: String,
        @SerializedName("button_txt")
        val buttonText: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("mymoji_retCode")
        val myMojiReturnCode: String
    )
}

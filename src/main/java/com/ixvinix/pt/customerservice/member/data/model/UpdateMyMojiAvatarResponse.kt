/*
 * Gson reads an avatar update reply whose "cs_app" payload holds a return code and two optional
 * error texts; isSuccess accepts only code "0" and sends every other code to AppLogger at debug
 * level.
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class UpdateMyMojiAvatarResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    val isSuccess: Boolean
        get() {
            // A missing payload gives a null code here, which is reported as failure and logged as
            // null.
            val isSuccess = "0" == app?.returnCode
            if (!isSuccess) {
                AppLogger.logDebug(
                    "UpdateMyMojiAvatarResponse",
                    "return code = ${app?.returnCode}"
                )
            }
            return isSuccess
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("errMsgDesc")
        val errorMessageDescription: String?
    )
}

/*
 * Gson maps a JSON reply whose body sits under the cs_app key into App. isSuccess then reports
 * whether that body carried return code "0".
 */
package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class ApplyDigitalLifeServiceResponse {
    /**
     * Stays null until Gson fills it from cs_app. The private setter leaves deserialization as the
     * only writer.
     */
    @SerializedName("cs_app") var app: App? = null
        private set

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("errMsg") val errorMsg: String,
        @SerializedName("desc") val description: String,
        @SerializedName("button_text") val buttonText: String,
        @SerializedName("errMsgDesc") val errMsgDescription: String
    )

    val isSuccess: Boolean
        get() {
            // A missing body yields false here rather than an exception.
            val result = "0" == app?.returnCode
            if (!result) AppLogger.logDebug(
                "ApplyDigitalLifeServiceResponse",
                "return code = ${app?.returnCode}"
            )
            return result
        }
}

/*
 * Holds the parsed parking-fee user-status reply, whose nested cs_app object carries the return
 * code, ids and error text, and reports success only when that code is the string "0".
 */
package com.ixvinix.pt.customerservice.service.customer.data

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

class CheckParkingFeeUserStatusResponse {
    @SerializedName("cs_app")
    var app: App? = null
        /**
         * The setter is private, so only Gson, which writes the field by reflection, fills it.
         */
        private set

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("uid")
        val uid: String,
        @SerializedName("subscrid")
        val subscribeId: String,
        @SerializedName("api_type")
        val apiType: String,
        @SerializedName("errMsgDesc")
        val errMsgDesc: String
    )

    val isSuccess: Boolean
        get() {
            // A missing app object makes returnCode null, which never equals "0", so the result is
            // false.
            val isSuccess = "0" == app?.returnCode
            if (!isSuccess) {
                AppLogger.logDebug(TAG, "return code = ${app?.returnCode}")
            }
            return isSuccess
        }

    companion object {
        private const val TAG = "CheckParkingFeeUserStatusResponse"
    }
}

package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class GetParkingFeeConfigsResponse {
    @c_2("cs_app") var app: App? = null
        private set

    data class App(
        @c_2("ret_code") val returnCode: String,
        @c_2("uid") val uid: String,
        @c_2("subscrid") val subscribeId: String,
        @c_2("api_type") val apiType: String,
        @c_2("errMsgDesc") val errMsgDesc: String,
        @c_2("data") val data: String,
    )

    fun isSuccess(): Boolean {
        /**
         * Same rule as the history response: only an exact "0" succeeds, and a null app reads as
         * failure.
         */
        val success = "0" == app?.returnCode

        if (!success) {
            AppLogger.logDebug("GetParkingFeeConfigsResponse", "return code = ${app?.returnCode}")
        }

        return success
    }
}

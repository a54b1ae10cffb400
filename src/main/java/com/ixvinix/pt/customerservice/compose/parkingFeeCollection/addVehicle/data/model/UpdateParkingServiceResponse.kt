/*
 * Holds the PKF004 update reply as Gson fills it; isSuccess is true only when cs_app's ret_code is
 * "0", and any other or missing code is logged at debug level.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

/**
 * 停車服務更新 API 回應
 */
class UpdateParkingServiceResponse {

    @SerializedName("cs_app")
    var app: App? = null
        /**
         * The setter is private, so app is meant to be written by Gson's reflection.
         */
        private set

    val isSuccess: Boolean get() {
        val result = "0" == app?.ret_code
        if (!result) {
            AppLogger.logDebug("UpdateParkingServiceResponse", "return code = ${app?.ret_code}")
        }
        return result
    }

    data class App(
        val uid: String,
        val subscrid: String,
        val api_type: String,
        val ret_code: String,
        val errMsgDesc: String
    )
}

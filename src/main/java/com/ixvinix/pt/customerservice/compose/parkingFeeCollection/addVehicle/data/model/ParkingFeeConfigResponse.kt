/*
 * Holds the parking fee config reply as Gson fills it; isSuccess counts it a success only when
 * cs_app's ret_code is "0", and logs the code otherwise.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

/**
 * 停車費設定 API 回應
 */
class ParkingFeeConfigResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    val isSuccess: Boolean get() {
        // A missing cs_app gives null here, which counts as failure instead of throwing.
        val result = "0" == app?.ret_code
        if (!result) {
            AppLogger.logDebug("ParkingFeeConfigResponse", "return code = ${app?.ret_code}")
        }
        return result
    }

    data class App(
        val uid: String,
        val subscrid: String,
        val api_type: String,
        val ret_code: String,
        val errMsgDesc: String,
        val data: List<String>
    )
}

/*
 * Gson model for the parking charge filters response. The cs_app object carries a return code and
 * a ParkingFiltersData payload, and isSuccess checks that code, logging it when the call did not
 * succeed.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

class GetParkingChargeFiltersResponse {
    @SerializedName("cs_app")
    var app: App? = null
        /**
         * The private setter keeps callers read-only, while Gson still fills the field by
         * reflection.
         */
        private set

    val isSuccess: Boolean get() {
        // The call succeeds only when returnCode equals the string "0". A missing app gives null,
        // so the result is false and "return code = null" is logged.
        val isSuccess = "0" == app?.returnCode
        if (!isSuccess) {
            AppLogger.logDebug(
                "GetParkingChargeFiltersResponse",
                "return code = ${app?.returnCode}"
            )
        }
        return isSuccess
    }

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
        val errMsgDesc: String,

        @SerializedName("data")
        val data: ParkingFiltersData
    )
}

/*
 * Gson model for the parking fee configuration response; isSuccess treats only return code "0" as
 * success.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetParkingFeeConfigsResponse {
    @SerializedName("cs_app") var app: App? = null
        private set

    /**
     * Here "data" is a plain String, not a nested object, so any structure it carries is left for
     * the caller to parse.
     */
    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("uid") val uid: String,
        @SerializedName("subscrid") val subscribeId: String,
        @SerializedName("api_type") val apiType: String,
        @SerializedName("errMsgDesc") val errMsgDesc: String,
        @SerializedName("data") val data: String,
    )

    val isSuccess: Boolean get() {
        /**
         * A null app or code compares unequal to "0", so the result is false and is logged.
         */
        val success = "0" == app?.returnCode

        if (!success) {
            AppLogger.logDebug("GetParkingFeeConfigsResponse", "return code = ${app?.returnCode}")
        }

        return success
    }
}

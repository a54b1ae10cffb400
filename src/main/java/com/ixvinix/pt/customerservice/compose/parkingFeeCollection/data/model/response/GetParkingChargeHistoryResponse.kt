/*
 * Gson model for the parking charge history response: the JSON object under "cs_app" fills App,
 * whose "data" object holds credit figures and a list of parking records. Every value is kept as a
 * String, so amounts and dates are not parsed here. isSuccess tells callers whether the return
 * code reports success, and logs any other code.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetParkingChargeHistoryResponse {
    /**
     * Stays null when the payload has no "cs_app" key; the private setter leaves assignment to
     * this class and to reflective deserialization.
     */
    @SerializedName("cs_app") var app: App? = null
        private set

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("uid") val uid: String,
        @SerializedName("subscrid") val subscribeId: String,
        @SerializedName("api_type") val apiType: String,
        @SerializedName("errMsgDesc") val errMsgDesc: String,
        @SerializedName("data") val parkingData: ParkingData,
    )

    /**
     * The JSON key "avaibleCredit" is spelled as the payload sends it and must not be corrected,
     * or availableCredit will no longer be filled.
     */
    data class ParkingData(
        @SerializedName("period") val period: String,
        @SerializedName("avaibleCredit") val availableCredit: String,
        @SerializedName("maxCredit") val maxCredit: String,
        @SerializedName("parkingVos") val parkingVoList: List<ParkingVo>,
    )

    data class ParkingVo(
        @SerializedName("productPriceId") val productPriceId: String,
        @SerializedName("productPriceName") val productPriceName: String,
        @SerializedName("carId") val carId: String,
        @SerializedName("carKind") val carKind: String,
        @SerializedName("amount") val amount: String,
        @SerializedName("ticketNum") val ticketNum: String,
        @SerializedName("ticketDate") val ticketDate: String,
        @SerializedName("transDate") val transDate: String,
        @SerializedName("autoCharge") val autoCharge: String,
    )

    val isSuccess: Boolean get() {
        /**
         * Putting the literal first means a null app or code gives false instead of throwing; for
         * example, "0" gives true, while "1" or a missing app gives false and is logged.
         */
        val success = "0" == app?.returnCode

        if (!success) {
            AppLogger.logDebug(
                "GetParkingChargeHistoryResponse",
                "return code = ${app?.returnCode}",
            )
        }

        return success
    }
}

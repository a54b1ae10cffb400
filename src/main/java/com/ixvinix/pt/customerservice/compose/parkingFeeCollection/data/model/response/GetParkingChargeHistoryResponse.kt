package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class GetParkingChargeHistoryResponse {
    @c_2("cs_app") var app: App? = null
        private set

    data class App(
        @c_2("ret_code") val returnCode: String,
        @c_2("uid") val uid: String,
        @c_2("subscrid") val subscribeId: String,
        @c_2("api_type") val apiType: String,
        @c_2("errMsgDesc") val errMsgDesc: String,
        @c_2("data") val parkingData: ParkingData,
    )

    /**
     * Credit figures are strings, so callers must parse them before comparing or summing.
     */
    data class ParkingData(
        @c_2("period") val period: String,
        @c_2("avaibleCredit") val availableCredit: String,
        @c_2("maxCredit") val maxCredit: String,
        @c_2("parkingVos") val parkingVoList: List<ParkingVo>,
    )

    data class ParkingVo(
        @c_2("productPriceId") val productPriceId: String,
        @c_2("productPriceName") val productPriceName: String,
        @c_2("carId") val carId: String,
        @c_2("carKind") val carKind: String,
        @c_2("amount") val amount: String,
        @c_2("ticketNum") val ticketNum: String,
        @c_2("ticketDate") val ticketDate: String,
        @c_2("transDate") val transDate: String,
        @c_2("autoCharge") val autoCharge: String,
    )

    fun isSuccess(): Boolean {
        /**
         * Succeeds only when the code is exactly the string "0". A missing app or code yields
         * false instead of throwing, and values like "00" count as failure.
         */
        val success = "0" == app?.returnCode

        if (!success) {
            // A missing app logs as "return code = null".
            AppLogger.logDebug(
                "GetParkingChargeHistoryResponse",
                "return code = ${app?.returnCode}",
            )
        }

        return success
    }
}

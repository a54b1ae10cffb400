/*
 * Holds a Gson-mapped response nested as app, parameters, info blocks and on-net/off-net item
 * lists, and treats it as successful only when the return code is "0", logging any other code.
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

class GetMyfoneOnlineStoreInfoResponse {
    @SerializedName("cs_app")
    var app: App? = null
        /**
         * The private setter leaves the field writable only inside this class or by
         * reflection-based deserialization; other code can only read it.
         */
        private set

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("parameter") val parameterList: List<Parameter>
    )

    data class Parameter(
        @SerializedName("cs_code") val code: String,
        @SerializedName("cs_status") val status: String,
        @SerializedName("cs_desc") val description: String,
        @SerializedName("cs_info") val infoList: List<CsInfo>
    )

    data class CsInfo(
        @SerializedName("on-Net") val onNetList: List<InfoItem>,
        @SerializedName("off-Net") val offNetList: List<InfoItem>
    )

    data class InfoItem(
        @SerializedName("No") val no: String,
        @SerializedName("Item") val id: String,
        @SerializedName("ItemDesc") val description: String,
        @SerializedName("Url") val url: String,
        @SerializedName("SSO") val sso: String
    )

    fun isSuccess(): Boolean {
        /**
         * A missing app or return code compares unequal to "0", so the result is false and the
         * failure is logged with "null".
         */
        val result = ("0" == app?.returnCode)
        if (!result) {
            AppLogger.logDebug(
                "GetMyfoneOnlineStoreInfoResponse",
                "return code = " + app?.returnCode
            )
        }
        return result
    }
}

/*
 * Holds the parsed reply of a pay-info parameter request. Gson fills app from the "cs_app" object,
 * and hasData gates on its return code. Each Parameter pairs a code and description with entrances
 * and their whitelisted URLs.
 */
package com.ixvinix.pt.customerservice.financial.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetOpPayInfoParameterResponse {

    /**
     * Only Gson writes this, by reflection; it stays null when "cs_app" is absent, which makes
     * hasData false.
     */
    @SerializedName("cs_app")
    var app: App? = null
        private set

    // True only when the server answered with return code "0"; any other code is logged.
    val hasData: Boolean get() = ("0" == app?.returnCode).also { isSuccess ->
        if (isSuccess.not()) AppLogger.logDebug("GetOpPayInfoParameterResponse", "return code = ${app?.returnCode}")
    }

    data class App (
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("parameter")
        val parameter: List<Parameter>
    )

    data class Parameter (
        @SerializedName("cs_info")
        val csOpPayInfo: List<OpPayInfo>,
        @SerializedName("cs_desc")
        val csDesc: String,
        @SerializedName("cs_code")
        val csCode: String
    )

    /**
     * These JSON keys start with capitals ("Entrance", "WhiteList"), unlike the snake_case keys
     * elsewhere, so the annotations must keep that exact casing.
     */
    data class OpPayInfo(
        @SerializedName("Entrance")
        val entrance: String,
        @SerializedName("WhiteList")
        val whiteList: List<WhiteList>
    )

    data class WhiteList(
        @SerializedName("url")
        val url: String
    )
}

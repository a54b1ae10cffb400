/*
 * Describes, for Gson, a response whose body sits under cs_app: a return code, an optional error
 * message and a list of parameters, each holding info entries with home page strings, whitelist
 * URLs and optional Android picture sets. hasData tells callers whether the return code signals
 * success.
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetMyfoneParameterResponse {
    @SerializedName("cs_app")
    var app: App? = null
        /**
         * Only Gson fills this, by reflection; callers can read it but not replace it.
         */
        private set

    val hasData: Boolean
        get() {
            // True only when app is present and its return code is exactly "0"; a missing app
            // compares null with "0", gives false and logs "return code = null".
            val hasData = "0" == app?.returnCode

            if (!hasData) {
                AppLogger.logDebug("GetMyfoneParameterResponse", "return code = ${app?.returnCode}")
            }

            return hasData
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("parameter")
        val parameter: List<Parameter>
    )

    data class Parameter(
        @SerializedName("cs_info")
        val csMyfoneInfo: List<CsMyfoneInfo>,
        @SerializedName("cs_desc")
        val csDesc: String,
        @SerializedName("cs_code")
        val csCode: String
    )

    data class CsMyfoneInfo(
        @SerializedName("id")
        val id: String,
        @SerializedName("HomePage_PostPaid_SP")
        val homePagePostPaidSP: String,
        @SerializedName("HomePage_Prepaid")
        val homePagePrepaid: String,
        @SerializedName("HomePage")
        val homePage: String,
        @SerializedName("HomePage_PostPaid")
        val homePagePostPaid: String,
        @SerializedName("HomePageSP")
        val homePageSP: String,
        @SerializedName("WhiteList")
        val whiteList: List<WhiteList>,
        @SerializedName("HomePagePic_Android")
        val homePagePicAndroid: List<HomePagePicAndroid>?
    )

    data class WhiteList(
        @SerializedName("url")
        val url: String
    )

    data class HomePagePicAndroid(
        @SerializedName("small")
        val small: String?,
        @SerializedName("medium")
        val medium: String?,
        @SerializedName("large")
        val large: String?,
        @SerializedName("extra_small")
        val extraSmall: String?,
        @SerializedName("extra_large")
        val extraLarge: String?
    )
}

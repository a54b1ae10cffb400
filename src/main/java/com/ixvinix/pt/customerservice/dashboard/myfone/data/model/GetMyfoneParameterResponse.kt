package com.ixvinix.pt.customerservice.dashboard.myfone.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class GetMyfoneParameterResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * True only when app is non-null and its return code is exactly "0"; a missing app compares
     * null with "0" and so counts as no data.
     */
    val hasData: Boolean
        get() {
            val hasData = "0" == app?.returnCode

            if (!hasData) {
                // This logs on every failing read of hasData, so a null app logs "return code =
                // null".
                AppLogger.logDebug("GetMyfoneParameterResponse", "return code = ${app?.returnCode}")
            }

            return hasData
        }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("parameter")
        val parameter: List<Parameter>
    )

    data class Parameter(
        @c_2("cs_info")
        val csMyfoneInfo: List<CsMyfoneInfo>,
        @c_2("cs_desc")
        val csDesc: String,
        @c_2("cs_code")
        val csCode: String
    )

    data class CsMyfoneInfo(
        @c_2("id")
        val id: String,
        @c_2("HomePage_PostPaid_SP")
        val homePagePostPaidSP: String,
        @c_2("HomePage_Prepaid")
        val homePagePrepaid: String,
        @c_2("HomePage")
        val homePage: String,
        @c_2("HomePage_PostPaid")
        val homePagePostPaid: String,
        @c_2("HomePageSP")
        val homePageSP: String,
        @c_2("WhiteList")
        val whiteList: List<WhiteList>,
        @c_2("HomePagePic_Android")
        val homePagePicAndroid: List<HomePagePicAndroid>?
    )

    data class WhiteList(
        @c_2("url")
        val url: String
    )

    data class HomePagePicAndroid(
        @c_2("small")
        val small: String?,
        @c_2("medium")
        val medium: String?,
        @c_2("large")
        val large: String?,
        @c_2("extra_small")
        val extraSmall: String?,
        @c_2("extra_large")
        val extraLarge: String?
    )
}

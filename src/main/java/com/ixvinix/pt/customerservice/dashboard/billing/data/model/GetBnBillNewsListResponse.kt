package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog

import lb.c_2

class GetBnBillNewsListResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            // This is true only for return code "0" on a present app. The news list may still be
            // null or empty.
            val hasData = "0" == app?.returnCode
            if (!hasData)
                AppLog.logDebug("GetBnBillNewsListResponse", "return code = ${app?.returnCode}")
            return hasData
        }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("news")
        val news: List<News>?,
        @c_2("api_name")
        val apiName: String?
    )

    /**
     * Every field here is declared non-null, unlike the optional fields of App.
     */
    data class News(
        @c_2("id")
        val id: String,
        @c_2("img_url")
        val imgURL: String,
        @c_2("dscr")
        val description: String,
        @c_2("action_type")
        val actionType: String,
        @c_2("open_url")
        val openURL: String,
        @c_2("img_type")
        val imgType: String,
        @c_2("package_name")
        val packageName: String,
        @c_2("scheme")
        val scheme: String,
        @c_2("bundle_id")
        val bundleID: String
    )
}

package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class GetBnEcNewsListResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * True only when app is set and its return code is exactly "0"; a missing app yields false.
     * Each false read writes a debug log, so repeated reads log repeatedly.
     */
    val hasData: Boolean
        get() {
            val result = app?.returnCode == "0"

            if (!result) {
                AppLog.logDebug("GetBnEcNewsListResponse", "return code = ${app?.returnCode}")
            }

            return result
        }

    data class App(
        @field:c_2("ret_code") val returnCode: String,
        @field:c_2("errMsg") val errorMessage: String?,
        @field:c_2("news") val news: List<News>?,
        @field:c_2("api_name") val apiName: String?
    )

    data class News(
        @field:c_2("id") val id: String,
        @field:c_2("img_url") val imgURL: String,
        @field:c_2("dscr") val description: String,
        @field:c_2("action_type") val actionType: String,
        @field:c_2("open_url") val openURL: String,
        @field:c_2("package_name") val packageName: String,
        @field:c_2("scheme") val scheme: String,
        @field:c_2("bundle_id") val bundleID: String
    )
}

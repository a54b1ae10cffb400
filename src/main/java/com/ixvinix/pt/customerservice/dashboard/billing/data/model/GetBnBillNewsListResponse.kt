/*
 * Gson parses a bill news list reply: cs_app becomes App, whose news array becomes a list of News
 * items, each with an image, description, action type and open target. hasData must be true,
 * meaning a return code of "0", before news is read, and news may still be null or empty.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog

import com.google.gson.annotations.SerializedName

class GetBnBillNewsListResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            val hasData = "0" == app?.returnCode
            if (!hasData)
                AppLog.logDebug("GetBnBillNewsListResponse", "return code = ${app?.returnCode}")
            return hasData
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("news")
        val news: List<News>?,
        @SerializedName("api_name")
        val apiName: String?
    )

    /**
     * One news item; its JSON keys such as img_url, dscr and bundle_id differ from the Kotlin
     * names, so the server must match the SerializedName values.
     */
    data class News(
        @SerializedName("id")
        val id: String,
        @SerializedName("img_url")
        val imgURL: String,
        @SerializedName("dscr")
        val description: String,
        @SerializedName("action_type")
        val actionType: String,
        @SerializedName("open_url")
        val openURL: String,
        @SerializedName("img_type")
        val imgType: String,
        @SerializedName("package_name")
        val packageName: String,
        @SerializedName("scheme")
        val scheme: String,
        @SerializedName("bundle_id")
        val bundleID: String
    )
}

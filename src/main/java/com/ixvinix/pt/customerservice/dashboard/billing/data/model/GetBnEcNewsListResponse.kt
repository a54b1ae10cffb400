/*
 * Holds a Gson-parsed reply whose "cs_app" object carries a return code, an optional error
 * message, an optional news list and an API name. Callers check hasData first: it is true only
 * when the return code is "0", and in every other case the code is written to the debug log.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class GetBnEcNewsListResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            // When cs_app is missing, this compares null with "0", so hasData is false instead of
            // throwing.
            val result = app?.returnCode == "0"

            if (!result) {
                AppLog.logDebug("GetBnEcNewsListResponse", "return code = ${app?.returnCode}")
            }

            return result
        }

    data class App(
        @field:SerializedName("ret_code") val returnCode: String,
        @field:SerializedName("errMsg") val errorMessage: String?,
        @field:SerializedName("news") val news: List<News>?,
        @field:SerializedName("api_name") val apiName: String?
    )

    data class News(
        @field:SerializedName("id") val id: String,
        @field:SerializedName("img_url") val imgURL: String,
        @field:SerializedName("dscr") val description: String,
        @field:SerializedName("action_type") val actionType: String,
        @field:SerializedName("open_url") val openURL: String,
        @field:SerializedName("package_name") val packageName: String,
        @field:SerializedName("scheme") val scheme: String,
        @field:SerializedName("bundle_id") val bundleID: String
    )
}

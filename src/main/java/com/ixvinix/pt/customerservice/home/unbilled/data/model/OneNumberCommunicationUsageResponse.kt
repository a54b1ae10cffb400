/*
 * Describes the JSON body of the one-number usage response for Gson. Its hasData check decides
 * whether the repository uses the body.
 */
package com.ixvinix.pt.customerservice.home.unbilled.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class OneNumberCommunicationUsageResponse {

    /**
     * Gson fills this through reflection, so the private setter does not block parsing but stops
     * other code from reassigning it.
     */
    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            // True only when app exists and its return code is exactly "0"; a null app or any
            // other code gives false.
            val res = "0" == app?.returnCode
            // The getter runs again on every read, so each failing check logs again.
            if (!res)
                AppLog.logDebug(
                    "OneNumberCommunicationUsageResponse",
                    "return code = ${app?.returnCode}"
                )

            return res
        }

    data class App(

        @SerializedName("ret_code")
        val returnCode: String,

        @SerializedName("errMsg")
        val errorMessage: String?,

        @SerializedName("show_dev_cur_info")
        val showUsageInfo: String?,

        @SerializedName("dev_cur_info")
        val usageInfo: UsageInfo?
    )

    data class UsageInfo(
        @SerializedName("title")
        val title: String,

        @SerializedName("dscr")
        val description: String,

        @SerializedName("dev_cur_car_data")
        val carUsageList: List<Usage?>?,

        @SerializedName("dev_cur_watch_data")
        val watchUsageList: List<Usage?>?,
    )

    data class Usage(
        @SerializedName("title")
        val title: String,

        @SerializedName("details")
        val detailList: List<UsageDetail>?,
    )

    /**
     * The declaration order differs from the repository's CommunicationUsageDetail call, which
     * passes item, volume, unit and tag by property name.
     */
    data class UsageDetail(
        @SerializedName("volume")
        val volume: String,

        @SerializedName("unit")
        val unit: String,

        @SerializedName("billtem_dscr")
        val item: String,

        @SerializedName("item_tag")
        val tag: String,
    )
}

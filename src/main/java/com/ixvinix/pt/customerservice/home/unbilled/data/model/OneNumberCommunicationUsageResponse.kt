package com.ixvinix.pt.customerservice.home.unbilled.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class OneNumberCommunicationUsageResponse {

    @c_2("cs_app")
    var app: App? = null
        /**
         * Outside this class, app can only be read.
         */
        private set

    /**
     * True only when app is non-null and its returnCode is exactly "0". Each read re-evaluates and
     * may log again. A null app logs "return code = null".
     */
    val hasData: Boolean
        get() {
            val res = "0" == app?.returnCode
            if (!res)
                AppLog.logDebug(
                    "OneNumberCommunicationUsageResponse",
                    "return code = ${app?.returnCode}"
                )

            return res
        }

    data class App(

        @c_2("ret_code")
        val returnCode: String,

        @c_2("errMsg")
        val errorMessage: String?,

        @c_2("show_dev_cur_info")
        val showUsageInfo: String?,

        @c_2("dev_cur_info")
        val usageInfo: UsageInfo?
    )

    data class UsageInfo(
        @c_2("title")
        val title: String,

        @c_2("dscr")
        val description: String,

        @c_2("dev_cur_car_data")
        val carUsageList: List<Usage?>?,

        @c_2("dev_cur_watch_data")
        val watchUsageList: List<Usage?>?,
    )

    data class Usage(
        @c_2("title")
        val title: String,

        @c_2("details")
        val detailList: List<UsageDetail>?,
    )

    data class UsageDetail(
        @c_2("volume")
        val volume: String,

        @c_2("unit")
        val unit: String,

        @c_2("billtem_dscr")
        val item: String,

        @c_2("item_tag")
        val tag: String,
    )
}

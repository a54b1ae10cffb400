/*
 * Models a JSON reply read with Gson, nested as cs_app, then a parameter list, then info entries,
 * each holding up to four ActivityContent variants keyed monthly, guest, prepaid and external.
 * Callers check isSuccess on the parsed object before reading the nested data.
 */
package com.ixvinix.pt.customerservice.login.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

class GetFullScreenAdInfoResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("current_time") val currentTime: String,
        @SerializedName("parameter") val parameterList: List<Parameter>
    )

    data class Parameter(
        @SerializedName("cs_code") val code: String,
        @SerializedName("cs_status") val status: String,
        @SerializedName("cs_desc") val description: String,
        @SerializedName("cs_info") val infoList: List<CsInfo>
    )


    /**
     * Any of the four ActivityContent variants may be absent from an entry, so callers must handle
     * each one being null.
     */
    data class CsInfo(
        @SerializedName("closeaction") val closeAction: String,
        @SerializedName("closealert") val closeAlert: String,
        @SerializedName("activity_id") val activityId: String,
        @SerializedName("activity_name") val activityName: String,
        @SerializedName("start_date") val startDate: String,
        @SerializedName("end_date") val endDate: String,
        @SerializedName("monthly") val monthly: ActivityContent?,
        @SerializedName("guest") val guest: ActivityContent?,
        @SerializedName("prepaid") val prepaid: ActivityContent?,
        @SerializedName("external") val external: ActivityContent?
    )

    data class ActivityContent(
        @SerializedName("activity_img") val image: String,
        @SerializedName("activity_type") val type: String,
        @SerializedName("activity_link") val link: String?,
        @SerializedName("service_type") val serviceType: String?,
        @SerializedName("service_param_url") val serviceParamUrl: String?,
        @SerializedName("service_param_pushid") val serviceParamPushId: String?,
        @SerializedName("service_param_campaignid") val serviceParamCampaignId: String?,
        @SerializedName("service_param_page") val serviceParamPage: String?,
        @SerializedName("service_param_weburl") val serviceParamWebUrl: String?,
        @SerializedName("msg_title") val title: String,
        @SerializedName("msg_text") val text: String
    )

    val isSuccess: Boolean
        get() {
            // True only for the exact string "0". A null app, a null code, or "00" all give false.
            val success = "0" == this.app?.returnCode
            if (!success) {
                // Logs the failing code, which prints as "null" when app is missing.
                AppLogger.logDebug(
                    "GetFullScreenAdInfoResponse",
                    "return code = ${this.app?.returnCode}"
                )
            }
            return success
        }
}

/*
 * Maps a financial banner reply with Gson. The "cs_app" object becomes App, with a return code, an
 * optional error message and an optional list of Banner items read from the "news" key. hasData is
 * true only for return code "0"; otherwise it logs the code under the tag
 * "GetFinancialInfoResponse" and yields false.
 */
package com.ixvinix.pt.customerservice.financial.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetFinancialBannerResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    /**
     * @return Means return code is "0"
     */
    val hasData: Boolean
        get() =
            ("0" == app?.returnCode)
                .also { b ->
                    if (!b) AppLogger.logDebug("GetFinancialInfoResponse", "return code = ${app?.returnCode}")
                }

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("errMsg") val errorMessage: String?,
        @SerializedName("news") val newsList: List<Banner>?
    )

    data class Banner(
        @SerializedName("id") val id: String,
        @SerializedName("img_url") val imgUrl: String,
        @SerializedName("dscr") val dscr: String,
        @SerializedName("action_type") val actionType: String,
        @SerializedName("open_url") val openUrl: String,
        @SerializedName("package_name") val packageName: String,
        @SerializedName("scheme") val scheme: String
    )
}

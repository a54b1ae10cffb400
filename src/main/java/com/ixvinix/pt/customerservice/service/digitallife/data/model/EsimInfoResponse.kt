/*
 * Models the eSIM info reply that Gson fills from the "cs_app" object: a list of Info records,
 * each keyed by iccid and holding Detail entries of column, value and color. Callers should read
 * data only when hasData is true.
 */
package com.ixvinix.pt.customerservice.service.digitallife.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class EsimInfoResponse {
    @SerializedName("cs_app")
    var data: CsApp? = null
        private set

    val hasData: Boolean
        get() {
            // With no payload, code is null and the result is false; any code other than exactly
            // "0", such as "1", also gives false and logs the code and description.
            val code = data?.returnCode
            val result = "0" == code

            if (!result) {
                AppLog.logDebug("EsimInfoResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
            }

            return result
        }

    data class CsApp(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("errMsgDesc") val errorDescription: String,
        @SerializedName("errMsg") val errorMsg: String,
        @SerializedName("esim_info") val list: List<Info>? = null
    )

    data class Info(
        @SerializedName("iccid") val iccid: String,
        @SerializedName("details") val list: List<Detail>? = null
    )

    data class Detail(
        @SerializedName("col") val column: String,
        @SerializedName("col_value") val columnValue: String,
        @SerializedName("col_value_color") val columnValueColor: String,
    )
}

/*
 * Models the eSIM history reply that Gson fills from the "cs_app" object, holding a list of lists
 * of column, value and color entries; hasData tells callers whether that payload reports success.
 */
package com.ixvinix.pt.customerservice.service.digitallife.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class EsimHistoryResponse {
    @SerializedName("cs_app")
    var data: CsApp? = null
        private set

    val hasData: Boolean
        get() {
            // A missing payload makes code null, so the check is false; only the exact string "0"
            // passes, so "00" or "1" gives false and logs the code and description.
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
        @SerializedName("esim_info_history") val list: List<List<DATA>>? = null
    )

    data class DATA(
        @SerializedName("col") val column: String,
        @SerializedName("col_value") val columnValue: String,
        @SerializedName("col_value_color") val columnValueColor: String,
    )
}

package com.ixvinix.pt.customerservice.service.digitallife.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class EsimHistoryResponse {
    @c_2("cs_app")
    var data: CsApp? = null
        private set

    /**
     * True only when returnCode is exactly "0". A missing data object also yields false, and so
     * does a null code.
     */
    val hasData: Boolean
        get() {
            val code = data?.returnCode
            val result = "0" == code

            // Each read of hasData on a failed response writes another debug line.
            if (!result) {
                AppLog.logDebug("EsimInfoResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
            }

            return result
        }

    data class CsApp(
        @c_2("ret_code") val returnCode: String,
        @c_2("errMsgDesc") val errorDescription: String,
        @c_2("errMsg") val errorMsg: String,
        @c_2("esim_info_history") val list: List<List<DATA>>? = null
    )

    data class DATA(
        @c_2("col") val column: String,
        @c_2("col_value") val columnValue: String,
        @c_2("col_value_color") val columnValueColor: String,
    )
}

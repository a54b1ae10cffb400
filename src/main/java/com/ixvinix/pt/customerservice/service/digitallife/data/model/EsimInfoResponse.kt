package com.ixvinix.pt.customerservice.service.digitallife.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

class EsimInfoResponse {
    @c_2("cs_app")
    var data: CsApp? = null
        private set

    /**
     * True only for returnCode "0". Null data yields false, because null never equals "0".
     */
    val hasData: Boolean
        get() {
            val code = data?.returnCode
            val result = "0" == code

            // The log call sits inside the getter, so every failed check logs again.
            if (!result) {
                AppLog.logDebug("EsimInfoResponse", "return code = ${data?.returnCode}, description = ${data?.errorDescription}")
            }

            return result
        }

    data class CsApp(
        @c_2("ret_code") val returnCode: String,
        @c_2("errMsgDesc") val errorDescription: String,
        @c_2("errMsg") val errorMsg: String,
        @c_2("esim_info") val list: List<Info>? = null
    )

    /**
     * details may be null rather than empty.
     */
    data class Info(
        @c_2("iccid") val iccid: String,
        @c_2("details") val list: List<Detail>? = null
    )

    data class Detail(
        @c_2("col") val column: String,
        @c_2("col_value") val columnValue: String,
        @c_2("col_value_color") val columnValueColor: String,
    )
}

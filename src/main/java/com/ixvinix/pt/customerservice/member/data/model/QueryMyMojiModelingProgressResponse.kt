package com.ixvinix.pt.customerservice.member.data.model

import com.ixvinix.pt.customerservice.AppLog
import lb.c_2

/**
 * Every field is in the nested App object. A response where it is missing reads as unsuccessful.
 */
class QueryMyMojiModelingProgressResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * Recomputed on every read, so each read of a failed response logs again.
     */
    val hasData: Boolean
        get() {
            // Only the exact string "0" counts; a null app compares as null and gives false.
            val hasData = "0" == app?.returnCode
            if (!hasData) {
                AppLog.logDebug(
                    className = "QueryMyMojiModelingProgressResponse",
                    log = "return code = ${app?.returnCode}"
                )
            }
            return hasData
        }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("statusMeta")
        val status: String
    )
}

/*
 * Gson parses the cs_app reply to a lock-time update into App, whose lock and unlock times stay as
 * raw strings.
 */
package com.ixvinix.pt.customerservice.security.data.model

import com.google.gson.annotations.SerializedName

class SetSecurityCodeLockTimeResponse {
    @SerializedName("cs_app")
    val app: App? = null

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,

        @SerializedName("errMsg")
        val errorMessage: String?,

        @SerializedName("lock_time")
        val lockTime: String?,

        @SerializedName("unlock_time")
        val unlockTime: String?
    )

    /**
     * True only for a return code of "0"; a missing cs_app block gives false.
     */
    fun isSuccess(): Boolean{
        return app?.returnCode == "0"
    }
}

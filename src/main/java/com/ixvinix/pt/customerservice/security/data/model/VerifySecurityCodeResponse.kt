/*
 * Parsed cs_app reply to a security-code check, with lock and unlock times and an error count
 * beside the return code.
 */
package com.ixvinix.pt.customerservice.security.data.model

import com.google.gson.annotations.SerializedName

class VerifySecurityCodeResponse {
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
        val unlockTime: String?,

        @SerializedName("number_errors")
        val errorToleranceCount: Int?
    )

    /**
     * Three codes, "0", "1" and "2", return true; any other code or a missing cs_app returns
     * false.
     */
    fun isValid(): Boolean{
        return when (app?.returnCode) {
            "0", "1", "2" -> {
                true
            }
            else -> false
        }
    }
}

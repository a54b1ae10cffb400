package com.ixvinix.pt.customerservice.security.data.model

import lb.c_2

class VerifySecurityCodeResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    data class App(
        @c_2("ret_code")
        val returnCode: String,

        @c_2("errMsg")
        val errorMessage: String?,

        @c_2("lock_time")
        val lockTime: String?,

        @c_2("unlock_time")
        val unlockTime: String?,

        @c_2("number_errors")
        val errorToleranceCount: Int?
    )

    /**
     * Unlike the isSuccess checks, codes "1" and "2" also pass, so true does not mean returnCode
     * is "0". A null app gives false.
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

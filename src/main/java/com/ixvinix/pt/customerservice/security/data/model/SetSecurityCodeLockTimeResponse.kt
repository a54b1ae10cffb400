package com.ixvinix.pt.customerservice.security.data.model

import lb.c_2

class SetSecurityCodeLockTimeResponse {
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
        val unlockTime: String?
    )

    /**
     * False when app is null or returnCode is anything but exactly "0", so "00" or " 0" also fail.
     */
    fun isSuccess(): Boolean{
        return app?.returnCode == "0"
    }
}

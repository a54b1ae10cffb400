package com.ixvinix.pt.customerservice.security.data.model

import lb.c_2

class GetSecurityCodeSettingResponse {
    /**
     * Private setter: code outside this class cannot replace app, so it stays null unless this
     * class sets it.
     */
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

}

package com.ixvinix.pt.customerservice.security.data.model

import lb.c_2

class SetSecurityCodeResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    data class App(
        @c_2("ret_code")
        val returnCode: String,

        @c_2("errMsg")
        val errorMessage: String?
    )

    /**
     * A null app counts as failure, and only the exact string "0" succeeds.
     */
    fun isSuccess(): Boolean{
        return app?.returnCode == "0"
    }
}

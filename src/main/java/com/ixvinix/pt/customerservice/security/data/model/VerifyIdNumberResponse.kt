package com.ixvinix.pt.customerservice.security.data.model

import lb.c_2

class VerifyIdNumberResponse {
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
     * Exact string match: a null app or any returnCode other than "0" gives false.
     */
    fun isSuccess(): Boolean{
        return app?.returnCode == "0"
    }

}

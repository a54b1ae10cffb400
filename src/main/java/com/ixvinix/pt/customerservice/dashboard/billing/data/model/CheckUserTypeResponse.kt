package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import lb.c_2

/**
 * There is no hasData check here. Callers must test returnCode themselves and handle a null app.
 */
class CheckUserTypeResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("subscrid")
        val subscribeId: String?,
        @c_2("errMsg")
        val errorMessage: String?,
        @c_2("errMsgDesc")
        val errorDescription: String
    )
}

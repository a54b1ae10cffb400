package com.ixvinix.pt.customerservice.prepaid.numbersecret.data.model

import lb.c_2

class SetNumberSecretResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    data class App(
        @c_2("ret_code") val returnCode: String
    )
}

/*
 * Gson maps a set request's return code from the nested cs_app object, and app stays null when
 * that key is absent.
 */
package com.ixvinix.pt.customerservice.prepaid.numbersecret.data.model

import com.google.gson.annotations.SerializedName

class SetNumberSecretResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    data class App(
        @SerializedName("ret_code") val returnCode: String
    )
}

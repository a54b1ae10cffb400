/*
 * Gson fills app from the cs_app block of a security-code update reply, holding just a return code
 * and message.
 */
package com.ixvinix.pt.customerservice.security.data.model

import com.google.gson.annotations.SerializedName

class SetSecurityCodeResponse {
    @SerializedName("cs_app")
    val app: App? = null

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,

        @SerializedName("errMsg")
        val errorMessage: String?
    )

    /**
     * A null app makes the comparison false.
     */
    fun isSuccess(): Boolean{
        return app?.returnCode == "0"
    }
}

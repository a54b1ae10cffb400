/*
 * Parsed cs_app reply to an ID number check, with a return code and optional message.
 */
package com.ixvinix.pt.customerservice.security.data.model

import com.google.gson.annotations.SerializedName

class VerifyIdNumberResponse {
    @SerializedName("cs_app")
    val app: App? = null

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,

        @SerializedName("errMsg")
        val errorMessage: String?
    )

    /**
     * Returns false when cs_app was absent or the code is anything but "0".
     */
    fun isSuccess(): Boolean{
        return app?.returnCode == "0"
    }

}

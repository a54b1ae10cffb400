package com.ixvinix.pt.customerservice.security.data.model

import com.google.gson.annotations.SerializedName

class GetSecurityCodeSettingResponse {
    /**
     * Read-only: code outside this class cannot replace app; only Gson fills it when parsing.
     */
    @SerializedName("cs_app")
    val app: App? = null

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,

        @SerializedName("errMsg")
        val errorMessage: String?,

        @SerializedName("lock_time")
        val lockTime: String?,

        @SerializedName("unlock_time")
        val unlockTime: String?
    )

}

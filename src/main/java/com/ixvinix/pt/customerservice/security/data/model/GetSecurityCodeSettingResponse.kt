package com.ixvinix.pt.customerservice.security.data.model

import com.google.gson.annotations.SerializedName

class GetSecurityCodeSettingResponse {
    /**
     * Private setter: code outside this class cannot replace app, so it stays null unless this
     * class sets it.
     */
    @SerializedName("cs_app")
    var app: App? = null
        private set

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

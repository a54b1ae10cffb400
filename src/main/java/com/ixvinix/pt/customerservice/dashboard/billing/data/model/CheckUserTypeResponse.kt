/*
 * Gson maps a user-type check reply's cs_app object into App; unlike the other responses here it
 * has no hasData check, so callers compare returnCode themselves.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.google.gson.annotations.SerializedName

class CheckUserTypeResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("subscrid")
        val subscribeId: String?,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("errMsgDesc")
        val errorDescription: String
    )
}

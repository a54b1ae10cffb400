/*
 * Models the Gson-parsed auth token reply, whose fields sit under the cs_app key; hasData is true
 * only when ret_code equals "0", and the token, expiry and error text stay nullable.
 */
package com.ixvinix.pt.customerservice.rplus.data.model

import com.google.gson.annotations.SerializedName

/**
 * R+ Auth Token 回應格式
 */
class RPlusAuthTokenResponse {
    @SerializedName("cs_app")
    var app: App? = null
        /**
         * The setter is private, so Gson fills app by reflection while callers can read it but not
         * replace it.
         */
        private set
    
    /**
     * 檢查是否有資料
     */
    val hasData: Boolean
        get() = app?.ret_code == "0"
    
    /**
     * App 結構
     */
    data class App(
        @SerializedName("ret_code")
        val ret_code: String,
        @SerializedName("errMsg")
        val errMsg: String?,
        @SerializedName("authToken")
        val authToken: String?,
        @SerializedName("expireTime")
        val expireTime: String?,
        @SerializedName("subscrid")
        val subscrid: String?,
        @SerializedName("api_type")
        val api_type: String?
    )
}

/*
 * Models the Gson-parsed "cs_app" reply to a service modification, with a return code, uid,
 * subscription id and a list of service id and status pairs. isSuccess accepts only the return
 * code "0" and logs any other code.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.AppLog

import com.google.gson.annotations.SerializedName

class ModifyServiceResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        val success = "0" == app?.returnCode
        if (!success) {
            AppLog.logDebug("ModifyServiceResponse", "return code = ${app?.returnCode}")
        }
        return success
    }

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("uid") val uid: String,
        @SerializedName("subscrid") val subscribeId: String,
        @SerializedName("service_list") val serviceList: List<Service>
    )

    data class Service(
        @SerializedName("service_id") val id: String,
        @SerializedName("service_status") val status: String
    )
}

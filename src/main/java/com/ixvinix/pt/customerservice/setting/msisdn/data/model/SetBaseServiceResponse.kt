/*
 * Models the Gson-parsed "cs_app" reply to setting base services, with a return code, uid,
 * subscription id and the resulting service id and status pairs. isSuccess checks the code the
 * same way as the other replies, but its field is named retCode.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.common.AppLogger

import com.google.gson.annotations.SerializedName

class SetBaseServiceResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        // Success requires the exact string "0"; a reply carrying 0 or "00" compares unequal and
        // is logged.
        val success = "0" == app?.retCode
        if (!success) {
            AppLogger.logDebug("SetBaseServiceResponse", "ret code = ${app?.retCode}")
        }
        return success
    }

    data class App(
        @SerializedName("ret_code") val retCode: String,
        @SerializedName("uid") val uid: String,
        @SerializedName("subscrid") val subscribeId: String,
        @SerializedName("service_list") val serviceList: List<Service>
    )

    data class Service(
        @SerializedName("service_id") val id: String,
        @SerializedName("service_status") val status: String
    )
}

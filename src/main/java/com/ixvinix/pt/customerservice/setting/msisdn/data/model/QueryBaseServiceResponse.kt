/*
 * Models the Gson-parsed "cs_app" reply to a base-service query, with a return code, type,
 * subscription id and services that each carry an id, name, status and reminder. isSuccess treats
 * only the return code "0" as success and logs anything else.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.common.AppLogger

import com.google.gson.annotations.SerializedName

class QueryBaseServiceResponse {

    @SerializedName("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        // With the literal on the left, a null app simply compares unequal to "0", so this check
        // cannot throw.
        val success = "0" == app?.returnCode
        if (!success) {
            AppLogger.logDebug("QueryBaseServiceResponse", "return code = ${app?.returnCode}")
        }
        return success
    }

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("type") val type: String,
        @SerializedName("subscrid") val subscribeId: String,
        @SerializedName("service_list") val serviceList: List<Service>
    )

    data class Service(
        @SerializedName("service_id") val id: String,
        @SerializedName("service_name") val name: String,
        @SerializedName("service_status") val status: String,
        @SerializedName("reminder") val reminder: String
    )
}

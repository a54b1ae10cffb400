package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.common.AppLogger

import lb.c_2

class QueryBaseServiceResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * Logs the return code on every false result. The code prints as null when app is absent.
     */
    fun isSuccess(): Boolean {
        // Compares against the string "0", so a code such as "00" still fails.
        val success = "0" == app?.returnCode
        if (!success) {
            AppLogger.logDebug("QueryBaseServiceResponse", "return code = ${app?.returnCode}")
        }
        return success
    }

    data class App(
        @c_2("ret_code") val returnCode: String,
        @c_2("type") val type: String,
        @c_2("subscrid") val subscribeId: String,
        @c_2("service_list") val serviceList: List<Service>
    )

    data class Service(
        @c_2("service_id") val id: String,
        @c_2("service_name") val name: String,
        @c_2("service_status") val status: String,
        @c_2("reminder") val reminder: String
    )
}

package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.common.AppLogger

import lb.c_2

class SetBaseServiceResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * A null app gives false and writes "null" into the debug log.
     */
    fun isSuccess(): Boolean {
        // Success means retCode equals the string "0" exactly. Any other value fails.
        val success = "0" == app?.retCode
        if (!success) {
            AppLogger.logDebug("SetBaseServiceResponse", "ret code = ${app?.retCode}")
        }
        return success
    }

    data class App(
        @c_2("ret_code") val retCode: String,
        @c_2("uid") val uid: String,
        @c_2("subscrid") val subscribeId: String,
        @c_2("service_list") val serviceList: List<Service>
    )

    data class Service(
        @c_2("service_id") val id: String,
        @c_2("service_status") val status: String
    )
}

package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.AppLog

import lb.c_2

class ModifyServiceResponse {

    @c_2("cs_app")
    var app: App? = null
        private set

    /**
     * Logs the return code each time it returns false.
     */
    fun isSuccess(): Boolean {
        // Only the exact string "0" succeeds. A null app yields false rather than throwing.
        val success = "0" == app?.returnCode
        if (!success) {
            AppLog.logDebug("ModifyServiceResponse", "return code = ${app?.returnCode}")
        }
        return success
    }

    data class App(
        @c_2("ret_code") val returnCode: String,
        @c_2("uid") val uid: String,
        @c_2("subscrid") val subscribeId: String,
        @c_2("service_list") val serviceList: List<Service>
    )

    data class Service(
        @c_2("service_id") val id: String,
        @c_2("service_status") val status: String
    )
}

/*
 * Gson maps a JSON reply under cs_app into a tree: App holds a parameter list, and each Parameter
 * holds CsInfo entries. Each CsInfo may hold a service list, a reminder list, or neither.
 * isSuccess checks that the return code is "0", which tells the caller the tree is worth reading.
 * Every failed check logs the code it got.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetSmsSettingParameterResponse {
    @SerializedName("cs_app") var app: App? = null
        private set

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("parameter") val parameterList: List<Parameter>
    )

    data class Parameter(
        @SerializedName("cs_code") val code: String,
        @SerializedName("cs_status") val status: String,
        @SerializedName("cs_desc") val description: String,
        @SerializedName("cs_info") val infoList: List<CsInfo>
    )

    /**
     * Both lists are nullable, so callers must handle an entry with neither services nor
     * reminders.
     */
    data class CsInfo(
        @SerializedName("ServiceList") val serviceList: List<Service>?,
        @SerializedName("Reminder") val reminderList: List<Reminder>?
    )

    data class Service(
        @SerializedName("ServiceName") val serviceName: String,
        @SerializedName("ServiceDesc") val serviceDesc: String,
        @SerializedName("Sort") val sort: Int,
        @SerializedName("ServiceItem") val serviceItem: String
    )

    data class Reminder(
        @SerializedName("No") val no: Int,
        @SerializedName("ReminderDesc") val reminderDesc: String
    )

    val isSuccess: Boolean
        get() {
            // If cs_app was absent, app is null and this comparison yields false rather than
            // throwing.
            val result = "0" == app?.returnCode
            if (!result) AppLogger.logDebug("GetSmsSettingParameterResponse", "return code = ${app?.returnCode}")
            return result
        }
}

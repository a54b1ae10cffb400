/*
 * Gson model of the app gate status reply: the cs_app object holds a return code and a list of
 * parameters, each carrying info entries with close and action fields and a limiting block.
 * Callers check isSuccess before reading the lists.
 */
package com.ixvinix.pt.customerservice.launch.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.common.AppLogger

class GetAppGateStatusResponse {
    /**
     * The setter is private, so only Gson fills this, by reflection; it stays null when the JSON
     * has no cs_app key.
     */
    @SerializedName("cs_app")
    var app: App? = null
        private set

    fun isSuccess(): Boolean {
        // Only the exact string "0" counts as success; a null app gives a null code, which never
        // equals "0", so it is logged and treated as failure.
        return if ("0" == app?.returnCode) {
            true
        } else {
            AppLogger.logDebug("GetAppGateStatusResponse", "return code = ${app?.returnCode}")
            false
        }
    }

    /**
     * Gson ignores Kotlin nullability, so these non-null properties can still hold null when a key
     * is missing from the JSON.
     */
    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("parameter")
        val parameterList: List<Parameter>
    )

    data class Parameter(
        @SerializedName("cs_code")
        val code: String,
        @SerializedName("cs_status")
        val status: String,
        @SerializedName("cs_desc")
        val description: String,
        @SerializedName("cs_info")
        val infoList: List<CsInfo>
    )

    data class CsInfo(
        @SerializedName("closeaction")
        val closeAction: String,
        @SerializedName("closealert")
        val closeAlert: String,
        @SerializedName("acttype")
        val actType: String,
        @SerializedName("actlink")
        val actLink: String,
        @SerializedName("msgtitle")
        val msgTitle: String,
        @SerializedName("msgtext")
        val msgText: String,
        @SerializedName("limiting")
        val limiting: Limiting
    )

    data class Limiting(
        @SerializedName("lmsg")
        val message: String,
        @SerializedName("ltype")
        val type: String,
        @SerializedName("lurl")
        val url: String
    )
}

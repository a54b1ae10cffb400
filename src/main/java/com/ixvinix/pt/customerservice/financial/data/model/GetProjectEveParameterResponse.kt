/*
 * Models the JSON reply to a project parameter request, filled by Gson through the SerializedName
 * keys. The cs_app object holds a return code, an optional error message and parameters, each with
 * a list of entry records. hasData checks that return code.
 */
package com.ixvinix.pt.customerservice.financial.data.model

import com.ixvinix.pt.customerservice.common.AppLogger

import com.google.gson.annotations.SerializedName as JsonName

class GetProjectEveParameterResponse {
    @JsonName("cs_app")
    var app: App? = null
        /**
         * Callers cannot assign this; Gson sets it by reflection during parsing.
         */
        private set

    /**
     * True only when the return code is "0". A null app or any other code gives false and logs a
     * debug line, so every read may log.
     */
    val hasData: Boolean
        get() = ("0" == app?.returnCode).also { hasData ->
            if (hasData == false) {
                AppLogger.logDebug("GetProjectEveParameterResponse", "return code = ${app?.returnCode}")
            }
        }

    data class App(
        @JsonName("ret_code")
        val returnCode: String,
        @JsonName("errMsg")
        val errorMessage: String?,
        @JsonName("parameter")
        val parameter: List<Parameter>
    )

    data class Parameter(
        @JsonName("cs_info")
        val csProjectEveInfo: List<ProjectEveInfo>,
        @JsonName("cs_desc")
        val csDesc: String,
        @JsonName("cs_code")
        val csCode: String
    )

    data class ProjectEveInfo(
        @JsonName("Entrance")
        val entrance: String,
        @JsonName("Data")
        val projectEveKey: String,
        @JsonName("x-api-key")
        val xApiKey: String,
        @JsonName("WhiteListURL")
        val whiteListURL: String
    )
}

/*
 * Models the entry switch reply that Gson parses from the cs_app object. hasData needs ret_code
 * "0" and a non-empty parameter list. Each Parameter carries a code, status, description and a
 * list of CsInfo flags for postpaid and prepaid entry.
 */
package com.ixvinix.pt.customerservice.rplus.domain

import com.google.gson.annotations.SerializedName

/**
 * R+ Entry Switch API response.
 * F0051 返回的 JSON 格式: { "cs_app": { "parameter": [...], "ret_code": "0" } }
 */
class RPlusEntrySwitchResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set
    
    /**
     * 檢查是否有資料
     */
    val hasData: Boolean
        get() = app?.ret_code == "0" && !app?.parameter.isNullOrEmpty()
    
    /**
     * Gson can leave parameter null despite its non-null type when the key is missing, and hasData
     * guards against that with isNullOrEmpty.
     */
    data class App(
        @SerializedName("ret_code")
        val ret_code: String,
        @SerializedName("parameter")
        val parameter: List<Parameter>
    )
    
    data class Parameter(
        @SerializedName("cs_code")
        val cs_code: String,
        @SerializedName("cs_status")
        val cs_status: String,
        @SerializedName("cs_desc")
        val cs_desc: String,
        @SerializedName("cs_info")
        val cs_info: List<CsInfo>
    )
    
    /**
     * Maps the RPlusEntryPostpaid and RPlusEntryPrepaid JSON keys onto shorter property names.
     */
    data class CsInfo(
        @SerializedName("RPlusEntryPostpaid")
        val postpaid: Boolean,
        @SerializedName("RPlusEntryPrepaid")
        val prepaid: Boolean
    )
}

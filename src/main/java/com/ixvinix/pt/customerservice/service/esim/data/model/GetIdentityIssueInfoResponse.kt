/*
 * Maps the reply for identity issue info: a return code, a masked customer id and optional lists
 * of sites and types, each pairing an id with a display name.
 */
package com.ixvinix.pt.customerservice.service.esim.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.AppLog

class GetIdentityIssueInfoResponse {
    @SerializedName("cs_app")
    var data: CsApp? = null

    val isSuccess: Boolean
        get() {
            // True only for a present cs_app whose ret_code equals 0; anything else, null
            // included, is logged first.
            return "0" == data?.returnCode.apply {
                if (this != "0") {
                    AppLog.logDebug("GetIdentityIssueInfoResponse", "return code = ${data?.returnCode}")
                }
            }
        }

    data class CsApp(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("maskCustId")
        val maskId: String,
        @SerializedName("siteList")
        val siteList: MutableList<Site>? = null,
        @SerializedName("typeList")
        val typeList: MutableList<Type>? = null
    )

    data class Site(
        @SerializedName("siteId")
        val id: String,
        @SerializedName("siteName")
        val name: String
    )

    data class Type(
        @SerializedName("typeId")
        val id: String,
        @SerializedName("typeName")
        val name: String
    )
}

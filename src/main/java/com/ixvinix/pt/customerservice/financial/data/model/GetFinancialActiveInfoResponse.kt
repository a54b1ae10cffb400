/*
 * Maps a financial active-info reply with Gson. The whole payload sits under the "cs_app" key as
 * App, which holds a return code, an optional error message and an optional list of Service
 * entries, and each Service may carry Currency quotes. hasData is true only when the return code
 * is exactly "0"; any other code, including a missing App, is logged at debug level before false
 * is returned.
 */
package com.ixvinix.pt.customerservice.financial.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetFinancialActiveInfoResponse {

    /**
     * Stays null when the JSON has no "cs_app" object. With the private setter, only Gson's
     * reflective field writes can fill it, so outside code cannot replace it.
     */
    @SerializedName("cs_app")
    var app: App? = null
        private set

    /**
     * @return Means return code is "0"
     */
    val hasData: Boolean
        get() = ("0" == app?.returnCode)
            .also { b ->
                if (!b) AppLogger.logDebug("GetFinancialActiveInfoResponse", "return code = ${app?.returnCode}")
            }

    /**
     * Gson sets fields by reflection, so these non-null types can still hold null when a key is
     * absent from the JSON.
     */
    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("errMsg") val errorMessage: String?,
        @SerializedName("active_info") val activeInfoList: List<Service>?
    )

    data class Service(
        @SerializedName("service_id") val serviceId: String,
        @SerializedName("service_name") val serviceName: String,
        @SerializedName("need_security_code") val needSecurityCode: Boolean,
        @SerializedName("message") val message: String,
        @SerializedName("used_credit") val usedCredit: String,
        @SerializedName("credit_limit") val creditLimit: String,
        @SerializedName("account_detail_url") val accountDetailUrl: String,
        @SerializedName("shop_url") val shopUrl: String,
        @SerializedName("billing_url") val billingUrl: String,
        @SerializedName("accounts_page") val accountsPage: String,
        @SerializedName("deposit_page") val depositPage: String,
        @SerializedName("market_page") val marketPage: String,
        @SerializedName("currencies") val currencies: List<Currency>?
    )

    data class Currency(
        @SerializedName("price") val price: String,
        @SerializedName("name") val name: String,
        @SerializedName("fluctuation") val fluctuation: String
    )
}

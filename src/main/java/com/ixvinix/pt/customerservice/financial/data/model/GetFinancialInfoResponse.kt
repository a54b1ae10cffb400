/*
 * Holds the parsed reply of a financial-info request. Gson fills the single app field from the
 * "cs_app" object, and hasData checks its return code before callers read the nested data. App
 * carries a default service plus active and non-active service lists, and each Service may list
 * Currency quotes.
 */
package com.ixvinix.pt.customerservice.financial.data.model

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetFinancialInfoResponse {

    /**
     * The setter is private, so outside code cannot replace this value; Gson writes it by
     * reflection and leaves it null when the key is missing, which makes hasData false.
     */
    @SerializedName("cs_app")
    var app: App? = null
        private set

    // True only when the server answered with return code "0"; any other code is logged.
    val hasData: Boolean get() = ("0" == app?.returnCode).also { isSuccess ->
        if (isSuccess.not()) AppLogger.logDebug("GetFinancialInfoResponse", "return code = ${app?.returnCode}")
    }

    /**
     * The default service and both lists are nullable, so a return code of "0" does not promise
     * that any of them is present.
     */
    data class App (
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("errMsg")
        val errorMessage: String?,
        @SerializedName("default")
        val defaultService: Service?,
        @SerializedName("active")
        val activeList: List<Service>?,
        @SerializedName("non_active")
        val nonActiveList: List<Service>?
    )

    /**
     * Used credit and credit limit arrive as strings, so any arithmetic on them must parse them
     * first.
     */
    data class Service (
        @SerializedName("service_id")
        val serviceId: String,
        @SerializedName("service_name")
        val serviceName: String,
        @SerializedName("need_security_code")
        val needSecurityCode: String?,
        @SerializedName("sort_position")
        val sortPosition: Int?,
        @SerializedName("active_url")
        val activeUrl: String?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("used_credit")
        val usedCredit: String,
        @SerializedName("credit_limit")
        val creditLimit: String,
        @SerializedName("account_detail_url")
        val accountDetailUrl: String,
        @SerializedName("shop_url")
        val shopUrl: String,
        @SerializedName("billing_url")
        val billingUrl: String,
        @SerializedName("accounts_page")
        val accountsPage: String,
        @SerializedName("deposit_page")
        val depositPage: String,
        @SerializedName("market_page")
        val marketPage: String,
        @SerializedName("currencies")
        val currencies: List<Currency>?
    )

    /**
     * Price and fluctuation are also kept as the strings the server sends.
     */
    data class Currency (
        @SerializedName("price")
        val price: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("fluctuation")
        val fluctuation: String
    )
}

/*
 * Gson turns a dashboard billing reply's cs_app object into App, and hasData gates its use by
 * requiring a return code of exactly "0". Several App fields have Kotlin names that differ from
 * their JSON keys, so a rename must keep each SerializedName value.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog

import com.google.gson.annotations.SerializedName

class DashboardBillingInfoResponse {
    @SerializedName("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            val hasData = "0" == app?.returnCode
            if (!hasData)
                AppLog.logDebug("DashboardBillingInfoResponse", "return code = ${app?.returnCode}")
            return hasData
        }

    data class App(
        @SerializedName("ret_code")
        val returnCode: String,
        @SerializedName("twm_diff_new_amt")
        val twmDiffNewAmt: String,
        @SerializedName("diff_new_amt")
        val diffNewAmt: String,
        @SerializedName("diff_new_amt_total")
        val diffNewAmtTotal: String,
        @SerializedName("registered")
        val registered: Boolean,
        @SerializedName("installmentAmtBill")
        val opPayAmt: String?,
        @SerializedName("billingDueDate")
        val opPayDueDate: String?,
        @SerializedName("returnStatusMessage")
        val opPayStatus: String?,
        @SerializedName("payBill1Url")
        val payBill1Url: String?,
        @SerializedName("payBill2Url")
        val payBill2Url: String?
    )
}

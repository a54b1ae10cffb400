package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.ixvinix.pt.customerservice.AppLog

import lb.c_2

class DashboardBillingInfoResponse {
    @c_2("cs_app")
    var app: App? = null
        private set

    val hasData: Boolean
        get() {
            // This is true only when app is present and its return code is "0". A null app gives
            // false.
            val hasData = "0" == app?.returnCode
            if (!hasData)
                AppLog.logDebug("DashboardBillingInfoResponse", "return code = ${app?.returnCode}")
            return hasData
        }

    data class App(
        @c_2("ret_code")
        val returnCode: String,
        @c_2("twm_diff_new_amt")
        val twmDiffNewAmt: String,
        @c_2("diff_new_amt")
        val diffNewAmt: String,
        @c_2("diff_new_amt_total")
        val diffNewAmtTotal: String,
        @c_2("registered")
        val registered: Boolean,
        @c_2("installmentAmtBill")
        val opPayAmt: String?,
        @c_2("billingDueDate")
        val opPayDueDate: String?,
        @c_2("returnStatusMessage")
        val opPayStatus: String?,
        @c_2("payBill1Url")
        val payBill1Url: String?,
        @c_2("payBill2Url")
        val payBill2Url: String?
    )
}

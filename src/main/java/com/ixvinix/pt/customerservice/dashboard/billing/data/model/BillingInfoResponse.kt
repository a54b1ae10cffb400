/*
 * Maps the JSON body of a billing-info reply onto Kotlin objects through Gson, with the whole
 * payload under the cs_app key. Callers check hasData before reading app, and it is true only when
 * ret_code is "0". Below App, each billing or payment block is its own nullable type, so any
 * section the server leaves out comes back as null while the rest still parse.
 */
package com.ixvinix.pt.customerservice.dashboard.billing.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.AppLog

/**
 * Gson can build this through its implicit no-argument constructor and then set app reflectively.
 */
class BillingInfoResponse {

    // A return code of "0" marks a valid response; any other code is logged.
    val hasData get() = "0".equals(app?.returnCode).also {
        // The getter runs again on every read, so each read of a failing response logs once more.
        // A missing app yields false and logs "return code = null", since "0".equals(null) is
        // false.
        if (!it) AppLog.logDebug("BillingInfoResponse", "return code = " + app?.returnCode)
    }

    @SerializedName("cs_app")
    var app: App? = null
        /**
         * With a private setter, no caller outside the class can assign app; Gson writes the
         * backing field directly during parsing.
         */
        private set

    /**
     * Gson does not enforce Kotlin nullability, so the String fields here are non-null only if the
     * JSON carries them. The nested sections are declared nullable and may be absent.
     */
    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("uid") val uid: String,
        @SerializedName("subscrid") val subscribeId: String,
        @SerializedName("msisdn") val msisdn: String,
        @SerializedName("tst_billing_amount") val tstBilling: TstBilling?,
        @SerializedName("billing_amount") val billing: Billing?,
        @SerializedName("payment_record") val payment: Payment?,
        @SerializedName("mp_billing_amount") val microBilling: MicroBilling?,
        @SerializedName("mp_payment_record") val microPayment: MicroPayment?,
        @SerializedName("rep_billing_amount") val repBilling: RepBilling?
    )

    /**
     * Carries only the new amount and the status, read from the same po_new_amt and bill_status
     * keys that Billing uses.
     */
    data class TstBilling(
        @SerializedName("po_new_amt") val amount: String?,
        @SerializedName("bill_status") val status: String
    )

    /**
     * Each amount is nullable while its matching title is not, so a title can be present without a
     * figure to show beside it.
     */
    data class Billing(
        @SerializedName("bill_status") val status: String,
        @SerializedName("billing_date") val billingDate: String,
        @SerializedName("po_billing_date") val billingPeriod: String,
        @SerializedName("po_chrg_amt") val chargeAmount: String?,
        @SerializedName("po_chrg_amt_title") val chargeTitle: String,
        @SerializedName("po_last_amt") val lastAmount: String?,
        @SerializedName("po_last_amt_title") val lastTitle: String,
        @SerializedName("po_paid_amt") val paidAmount: String?,
        @SerializedName("po_paid_amt_title") val paidTitle: String,
        @SerializedName("po_new_amt") val amount: String?,
        @SerializedName("po_new_amt_title") val title: String,
        @SerializedName("bill_no") val billNumber: String,
        @SerializedName("issue_date") val issueDate: String,
        @SerializedName("is_new_bill") val isNewBill: String,
        @SerializedName("is_chk_date") val isCheckDate: String,
        @SerializedName("chk_date_info") val checkDateInfo: String
    )

    /**
     * The amount stays a string, and its unit name is kept separately in unit.
     */
    data class Payment(
        @SerializedName("payment_date") val date: String,
        @SerializedName("amount") val amount: String,
        @SerializedName("unit_nme") val unit: String
    )

    /**
     * Uses the same keys as Billing except is_new_bill, which this type has no field for.
     */
    data class MicroBilling(
        @SerializedName("bill_status") val status: String,
        @SerializedName("billing_date") val billingDate: String,
        @SerializedName("po_billing_date") val billingPeriod: String,
        @SerializedName("po_chrg_amt") val chargeAmount: String?,
        @SerializedName("po_chrg_amt_title") val chargeTitle: String,
        @SerializedName("po_last_amt") val lastAmount: String?,
        @SerializedName("po_last_amt_title") val lastTitle: String,
        @SerializedName("po_paid_amt") val paidAmount: String?,
        @SerializedName("po_paid_amt_title") val paidTitle: String,
        @SerializedName("po_new_amt") val amount: String?,
        @SerializedName("po_new_amt_title") val title: String,
        @SerializedName("bill_no") val billNumber: String,
        @SerializedName("issue_date") val issueDate: String,
        @SerializedName("is_chk_date") val isCheckDate: String,
        @SerializedName("chk_date_info") val checkDateInfo: String
    )

    /**
     * Has the same JSON shape as Payment, but is read from mp_payment_record instead of
     * payment_record.
     */
    data class MicroPayment(
        @SerializedName("payment_date") val date: String,
        @SerializedName("amount") val amount: String,
        @SerializedName("unit_nme") val unit: String
    )

    /**
     * Matches Billing field for field, but is filled from rep_billing_amount.
     */
    data class RepBilling(
        @SerializedName("bill_status") val status: String,
        @SerializedName("billing_date") val billingDate: String,
        @SerializedName("po_billing_date") val billingPeriod: String,
        @SerializedName("po_chrg_amt") val chargeAmount: String?,
        @SerializedName("po_chrg_amt_title") val chargeTitle: String,
        @SerializedName("po_last_amt") val lastAmount: String?,
        @SerializedName("po_last_amt_title") val lastTitle: String,
        @SerializedName("po_paid_amt") val paidAmount: String?,
        @SerializedName("po_paid_amt_title") val paidTitle: String,
        @SerializedName("po_new_amt") val amount: String?,
        @SerializedName("po_new_amt_title") val title: String,
        @SerializedName("bill_no") val billNumber: String,
        @SerializedName("issue_date") val issueDate: String,
        @SerializedName("is_new_bill") val isNewBill: String,
        @SerializedName("is_chk_date") val isCheckDate: String,
        @SerializedName("chk_date_info") val checkDateInfo: String
    )
}

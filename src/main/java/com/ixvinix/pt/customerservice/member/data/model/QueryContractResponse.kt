/*
 * Holds the parsed contract query reply: under cs_app come a return code, an optional error
 * message, an optional custExp string and an optional list of contracts. Gson fills app through
 * reflection, and the private setter keeps other code from reassigning it. Callers check hasData,
 * then walk contractList, which can still be null or empty when the code is "0".
 */
package com.ixvinix.pt.customerservice.member.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.AppLog

class QueryContractResponse {

    @SerializedName(value = "cs_app")
    var app: App? = null
        private set
    /**
     * True only for a present app whose returnCode is exactly "0"; otherwise it logs the received
     * code and returns false.
     */
    val hasData: Boolean
        get() =
            ("0" == app?.returnCode).also {
                if (it != true)
                    AppLog.logDebug("QueryContractResponse", "return code = ${app?.returnCode}")
            }

    /**
     * contractList is read from the po_project key, so the project array appears here under the
     * contract name.
     */
    data class App(
        @SerializedName(value = "ret_code")
        val returnCode: String,
        @SerializedName(value = "errMsg")
        val errorMessage: String?,
        @SerializedName(value = "cust_exp")
        val custExp: String?,
        @SerializedName(value = "po_project")
        val contractList: List<Contract>?
    )

    /**
     * All values, including the dates, sequence number and hasLetter flag, stay as raw strings
     * with no parsing; restrictionEndDate is filled from the ref_end_date key.
     */
    data class Contract(
        @SerializedName(value = "po_project_dscr")
        val projectDescription: String,

        @SerializedName(value = "po_project_cde")
        val projectCode: String,

        @SerializedName(value = "po_prom_dscr")
        val promDescription: String,

        @SerializedName(value = "restriction_st_date")
        val restrictionStartDate: String,

        @SerializedName(value = "ref_end_date")
        val restrictionEndDate: String,

        @SerializedName(value = "consent_dscr")
        val consentDescription: String,

        @SerializedName(value = "po_project_seq_nbr")
        val projectSeqNumber: String,

        @SerializedName(value = "has_letter")
        val hasLetter: String,

        @SerializedName(value = "po_contract_dscr")
        val contractDescription: String
    )
}

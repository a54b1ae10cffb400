/*
 * Gson maps a JSON reply under cs_app into App, which carries SIM type, eSIM type and VoLTE
 * support, status and apply-button text. hasData gates all of it on return code "0" and logs the
 * code whenever that check fails. Callers should test hasData before reading app, since app stays
 * null if cs_app is absent.
 */
package com.ixvinix.pt.customerservice.setting.msisdn.data.model

import com.ixvinix.pt.customerservice.AppLog
import com.google.gson.annotations.SerializedName

class GeSimAndVoLteServiceResponse {
    @SerializedName("cs_app") var app: App? = null
        private set

    data class App(
        @SerializedName("ret_code") val returnCode: String,
        @SerializedName("errMsg") val errorMessage: String?,
        @SerializedName("sim_type") val simType: String,
        @SerializedName("sim_Desc") val simDesc: String,
        @SerializedName("eSim_type") val eSimType: String,
        @SerializedName("voLte_support") val voLteSupport: String,
        @SerializedName("voLte_support_Desc") val voLteSupportDesc: String,
        @SerializedName("voLte_status") val voLteStatus: String,
        @SerializedName("title") val title: String,
        @SerializedName("copywriting") val copyWriting: String,
        @SerializedName("voLte_apply_button") val voLteApplyButton: String,
    )

    val hasData: Boolean
        get() {
            // An absent app counts the same as a non-"0" code and gives false.
            val result = "0" == app?.returnCode
            if (!result) AppLog.logDebug("GeSimAndVoLteServiceResponse", "return code = ${app?.returnCode}")
            return result
        }
}

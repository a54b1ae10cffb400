/*
 * Gson model for the top-up reply, where success is derived from ret_code inside the optional
 * cs_app object.
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.data.model

import com.google.gson.annotations.SerializedName

class PrepaidTopUpResponse {
    @SerializedName("cs_app")
    val app: App? = null

    /**
     * A missing app block makes this false rather than throwing.
     */
    val success: Boolean
        get() {
            return "0" == app?.returnCode
        }

    data class App(
         @SerializedName("ret_code")
         val returnCode: String,
         @SerializedName("errMsgDesc")
         val errMsgDesc: String,
    )
}

/*
 * Gson model for the roaming banner response, with the banner list and return code nested under
 * the cs_app object. Banner fields are nullable, so missing JSON keys stay null.
 */
package com.ixvinix.pt.customerservice.roaming.data.model

import com.google.gson.annotations.SerializedName

class RoamingBannerResponse {

    @SerializedName("cs_app")
    val app: App? = null

    data class App(

        @SerializedName("roaming_banners")
        val roamingBanners: List<RoamingBanner>?,

        @SerializedName("ret_code")
        val returnCode: String,

        )

    data class RoamingBanner(

        @SerializedName("img")
        val img: String?,

        @SerializedName("action_type")
        val actionType: String?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("open_url")
        val openUrl: String?,

        @SerializedName("seq")
        val seq: String?,

        @SerializedName("sorting")
        val sorting: Int?,

        )

    /**
     * equals on the nullable string returns false when cs_app is missing, so a response without
     * cs_app counts as having no data.
     */
    val hasData: Boolean
        get() = this.app?.returnCode.equals("0")

}

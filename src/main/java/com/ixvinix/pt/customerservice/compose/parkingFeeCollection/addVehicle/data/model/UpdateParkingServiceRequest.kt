/*
 * Builds the PKF004 request body that Gson serializes: os, version, type, token and subscriber id
 * have defaults, and the CustomerParam ones are read again on each construction. Each ParkingVo
 * fills its msisdn while it is being built, by reading saved preferences through the current
 * activity's application context. So creating a ParkingVo depends on CustomerServiceApplication
 * having a current activity.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model

import com.google.gson.annotations.SerializedName
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.CustomerServiceApplication
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper

/**
 * 停車服務更新 API 請求 (PKF004)
 */
data class UpdateParkingServiceRequest @JvmOverloads constructor(
    @SerializedName("os") val os: String = "android",
    @SerializedName("ver") val version: String = CustomerParam.appVersion,
    @SerializedName("type") val type: String = "PKF004",
    @SerializedName("token") val token: String = CustomerParam.token,
    @SerializedName("subscrId") val subscrId: String = CustomerParam.getSubscrid(),
    @SerializedName("productPriceIds") val productPriceIds: List<String>? = null,
    @SerializedName("parkingVos") val parkingVos: List<ParkingVo>
) {
    data class ParkingVo(
        @SerializedName("carKind") val carKind: String,
        @SerializedName("autoCharge") val autoCharge: String,
        @SerializedName("tranCode") val tranCode: String,
        @SerializedName("carId") val carId: String
    ) {
        // 用戶手機號碼，自動從 PreferenceHelper 取得
        @SerializedName("msisdn") var msisdn: String = getPhoneNo()

        private fun getPhoneNo(): String {
            val context = CustomerServiceApplication.getCurrentActivity().applicationContext
            val helper = PreferenceHelper.getInstance(context)
            // A login type of "manual" reads phone_no, and any other value reads sso_phone_no; the
            // stored text is passed through CustomerParam.decodePh before use.
            val encryptedPhone = if (helper.getString("thisLoginType") == "manual") {
                helper.getString("phone_no")
            } else {
                helper.getString("sso_phone_no")
            }
            return CustomerParam.decodePh(encryptedPhone)
        }
    }
}

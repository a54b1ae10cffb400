/*
 * Maps a shorter parking reply with the same "cs_app" wrapper and the same isSuccess rule. Each
 * entry here carries only its charge, kind and car identifiers.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetParkingInfoResponse {
  @SerializedName("cs_app")
  var app: App? = null
    private set

  val isSuccess: Boolean
    get() {
      // Only the exact string "0" passes, so a code such as "00" counts as a failure and is
      // logged.
      val isSuccess = "0" == this.app?.returnCode
      if (!isSuccess) {
        AppLogger.logDebug("GetParkingInfoResponse", "return code = " + this.app?.returnCode)
      }
      return isSuccess
    }

  data class App(
    @field:SerializedName("ret_code") val returnCode: String,
    @field:SerializedName("uid") val uid: String,
    @field:SerializedName("subscrid") val subscribeId: String,
    @field:SerializedName("api_type") val apiType: String,
    @field:SerializedName("errMsgDesc") val errMsgDesc: String,
    @field:SerializedName("data") val dataList: List<ParkingData>,
  )

  /**
   * This entry holds just three of the fields found in the detail entry.
   */
  data class ParkingData(
    @field:SerializedName("autoCharge") val autoCharge: String,
    @field:SerializedName("carKind") val carKind: String,
    @field:SerializedName("carId") val carId: String,
  )
}

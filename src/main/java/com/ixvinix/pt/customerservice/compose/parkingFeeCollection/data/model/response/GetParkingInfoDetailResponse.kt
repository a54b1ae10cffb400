/*
 * Maps a parking detail reply, read by Gson, whose body sits under the "cs_app" key and holds a
 * list of parking entries. isSuccess reads the return code in that body, treats only "0" as
 * success and logs the code in every other case.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response

import com.ixvinix.pt.customerservice.common.AppLogger
import com.google.gson.annotations.SerializedName

class GetParkingInfoDetailResponse {
  /**
   * Gson fills this field from the "cs_app" object, and the private setter keeps other code from
   * replacing it.
   */
  @SerializedName("cs_app")
  var app: App? = null
    private set

  val isSuccess: Boolean
    get() {
      // The null-safe read makes a missing body count as failure. For example, "1" gives false and
      // logs "return code = 1", and a null app logs "return code = null".
      val isSuccess = "0" == this.app?.returnCode
      if (!isSuccess) {
        AppLogger.logDebug("GetParkingInfoDetailResponse", "return code = " + this.app?.returnCode)
      }
      return isSuccess
    }

  data class App(
    @field:SerializedName("uid") val uid: String,
    @field:SerializedName("subscrid") val subscrid: String,
    @field:SerializedName("api_type") val apiType: String,
    @field:SerializedName("ret_code") val returnCode: String,
    @field:SerializedName("errMsgDesc") val errMsgDesc: String,
    @field:SerializedName("data") val data: List<ParkingData>,
  )

  data class ParkingData(
    @field:SerializedName("productPriceId") val productPriceId: String,
    @field:SerializedName("productPriceName") val productPriceName: String,
    @field:SerializedName("carId") val carId: String,
    @field:SerializedName("carKind") val carKind: String,
    @field:SerializedName("status") val status: String,
    @field:SerializedName("registDate") val registDate: String,
    @field:SerializedName("startDate") val startDate: String,
    @field:SerializedName("endDate") val endDate: String?,
    @field:SerializedName("autoCharge") val autoCharge: String,
  )
}

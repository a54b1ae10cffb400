package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class GetParkingInfoResponse {
  @c_2("cs_app")
  var app: App? = null
    private set

  val isSuccess: Boolean
    get() {
      // Same rule as the detail response: only the string "0" is success, and a null app fails.
      val isSuccess = "0" == this.app?.returnCode
      if (!isSuccess) {
        AppLogger.logDebug("GetParkingInfoResponse", "return code = " + this.app?.returnCode)
      }
      return isSuccess
    }

  data class App(
    @field:c_2("ret_code") val returnCode: String,
    @field:c_2("uid") val uid: String,
    @field:c_2("subscrid") val subscribeId: String,
    @field:c_2("api_type") val apiType: String,
    @field:c_2("errMsgDesc") val errMsgDesc: String,
    @field:c_2("data") val dataList: List<ParkingData>,
  )

  /**
   * Holds only three of the fields that the detail response's ParkingData carries.
   */
  data class ParkingData(
    @field:c_2("autoCharge") val autoCharge: String,
    @field:c_2("carKind") val carKind: String,
    @field:c_2("carId") val carId: String,
  )
}

package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response

import com.ixvinix.pt.customerservice.common.AppLogger
import lb.c_2

class GetParkingInfoDetailResponse {
  @c_2("cs_app")
  var app: App? = null
    private set

  val isSuccess: Boolean
    get() {
      // Success only when returnCode is exactly the string "0". A missing app also counts as
      // failure, because null never equals "0".
      val isSuccess = "0" == this.app?.returnCode
      if (!isSuccess) {
        // Each failing read logs again, and the log shows "null" when app is absent.
        AppLogger.logDebug("GetParkingInfoDetailResponse", "return code = " + this.app?.returnCode)
      }
      return isSuccess
    }

  data class App(
    @field:c_2("uid") val uid: String,
    @field:c_2("subscrid") val subscrid: String,
    @field:c_2("api_type") val apiType: String,
    @field:c_2("ret_code") val returnCode: String,
    @field:c_2("errMsgDesc") val errMsgDesc: String,
    @field:c_2("data") val data: List<ParkingData>,
  )

  data class ParkingData(
    @field:c_2("productPriceId") val productPriceId: String,
    @field:c_2("productPriceName") val productPriceName: String,
    @field:c_2("carId") val carId: String,
    @field:c_2("carKind") val carKind: String,
    @field:c_2("status") val status: String,
    @field:c_2("registDate") val registDate: String,
    @field:c_2("startDate") val startDate: String,
    @field:c_2("endDate") val endDate: String?,
    @field:c_2("autoCharge") val autoCharge: String,
  )
}

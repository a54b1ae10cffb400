/*
 * Builds form-field maps for two prepaid requests, sends them through CustomerInfoApi, and hands
 * the inherited apiCall helper a transform that turns each parsed reply into an ApiResult. Both
 * requests carry the session token and app version from CustomerParam, the fixed os value and a
 * request type code. The prepaid number, and for verification the customer id, are sent
 * Base64-encoded with NO_WRAP so no line breaks appear in the value. Each reply is mapped the same
 * way: a "0" return code is Success, any other code present is Error, and a missing app block is
 * Exception.
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.data

import android.util.Base64
import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.CustomerInfoApi
import com.ixvinix.pt.customerservice.common.data.BaseRepository
import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.PrepaidTopUpResponse
import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.VerifyNumberAndIdResponse
import com.ixvinix.pt.customerservice.prepaid.pincode.domain.PinCodeRepository
import java.util.HashMap
import kotlinx.coroutines.flow.Flow

class PrepaidPincodeRepositoryImpl(private val apiService: CustomerInfoApi) : BaseRepository(),
    PinCodeRepository {
    companion object {
        private val TAG = PrepaidPincodeRepositoryImpl::class.java.simpleName
    }


    /**
     * Sends the number and customer id for checking; CustomerParam is read each time the request
     * lambda runs, not when this method is called.
     */
    override suspend fun verifyNumberAndId(
        ppsId: String,
        custId: String
    ): Flow<ApiResult<VerifyNumberAndIdResponse>> {
        return apiCall(
            apiCall = {
                AppLog.logDebug(TAG, "verifyPrepaidNumberAndId")
                val data = HashMap<String, String>()
                data["token"] = CustomerParam.token
                data["os"] = "android"
                data["ver"] = CustomerParam.appVersion
                data["type"] = "CI0117"
                data["pps_id"] =
                    String(
                        Base64.encode(
                            ppsId.toByteArray(charset = Charsets.UTF_8),
                            Base64.NO_WRAP
                        ),
                        charset = Charsets.UTF_8
                    )
                data["cust_id"] =
                    String(
                        Base64.encode(
                            custId.toByteArray(charset = Charsets.UTF_8),
                            Base64.NO_WRAP
                        ),
                        charset = Charsets.UTF_8
                    )
                apiService.getVerifyNumberAndId(data)
            },
            transform = { body ->
                if (body.hasData) {
                    // hasData is true only for return code "0", so a reply such as ret_code "5"
                    // falls through to the Error branch below.
                    ApiResult.Success(body)
                } else if (body.app != null) {
                    val returnCode = body.app.returnCode
                    // A fixed "no data" message is used here, so the server's status_desc never
                    // reaches the caller.
                    ApiResult.Error(returnCode, "no data")
                } else {
                    // Reached when the JSON had no cs_app object: hasData was already false
                    // because the return code compared against null.
                    ApiResult.Exception("response data is null")
                }
            }
        )
    }

    /**
     * Submits an activation code against a prepaid number; unlike pps_id, act_code goes out
     * exactly as given, without Base64 encoding.
     */
    override suspend fun submitPinCode(ppsId: String, actCode: String): Flow<ApiResult<PrepaidTopUpResponse>> {
        return apiCall(
            apiCall = {
                AppLog.logDebug(TAG, "prepaidTopUp")
                val data = HashMap<String, String>()
                data["token"] = CustomerParam.token
                data["os"] = "android"
                data["ver"] = CustomerParam.appVersion
                data["type"] = "RP0067"
                data["pps_id"] =
                        String(
                        Base64.encode(
                            ppsId.toByteArray(charset = Charsets.UTF_8),
                            Base64.NO_WRAP
                        ),
                        charset = Charsets.UTF_8
                    )
                data["act_code"] = actCode
                apiService.getPrepaidTopUp(data)
            },
            transform = { body ->
                if (body.success) {
                    ApiResult.Success(body)
                } else if (body.app != null) {
                    val returnCode = body.app.returnCode
                    // The server's errMsgDesc is passed through as the error message, unlike the
                    // verify call.
                    ApiResult.Error(returnCode, body.app.errMsgDesc)
                } else {
                    // Only reached when app is null, since success is false whenever app is
                    // missing.
                    ApiResult.Exception("response data is null")
                }
            })
    }
}

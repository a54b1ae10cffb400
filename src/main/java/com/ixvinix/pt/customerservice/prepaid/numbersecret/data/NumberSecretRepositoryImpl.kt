/*
 * Sends two CustomerInfoApi requests through BaseRepository.apiCall, the CI0126 status query and
 * the CI0127 update, and returns their results as a Flow of ApiResult. Each call hands apiCall two
 * lambdas. One builds a new parameter map and sends the request. The other maps the response body
 * to Success, Error or Exception. The token and version are read from CustomerParam each time the
 * request lambda runs, so it uses the current values.
 */
package com.ixvinix.pt.customerservice.prepaid.numbersecret.data

import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.CustomerInfoApi
import com.ixvinix.pt.customerservice.common.data.BaseRepository
import com.ixvinix.pt.customerservice.prepaid.numbersecret.domain.NumberSecretRepository
import java.util.HashMap
import kotlinx.coroutines.flow.Flow

class NumberSecretRepositoryImpl(private val apiService: CustomerInfoApi) : BaseRepository(), NumberSecretRepository {

    companion object {
        /**
         * Log tag used by both request lambdas.
         */
        private val TAG = NumberSecretRepositoryImpl::class.java.simpleName
    }

    override suspend fun fetchNumberSecretStatus(): Flow<ApiResult<String>> {
        return apiCall(
            apiCall = {
                AppLog.logDebug(TAG, "getNumberSecretStatus")
                val params: HashMap<String, String> = HashMap()
                params["token"] = CustomerParam.token
                params["os"] = "android"
                params["ver"] = CustomerParam.appVersion
                params["type"] = "CI0126"

                apiService.getNumberSecretStatus(params)
            },
            transform = { body ->
                if (body.getHasData()) {
                    // getHasData is checked first, and this branch reads status through app with
                    // !!.
                    ApiResult.Success(body.app!!.status)
                } else if (body.app != null) {
                    // If the body has no data but app is present, the result is an Error with the
                    // server's returnCode. Only a missing app gives an Exception.
                    ApiResult.Error(body.app!!.returnCode, "no data")
                } else {
                    ApiResult.Exception("response data is null")
                }
            }
        )
    }

    override suspend fun updateNumberSecret(actionType: String): Flow<ApiResult<Boolean>> {
        return apiCall(
            apiCall = {
                AppLog.logDebug(TAG, "setNumberSecret")
                val params: HashMap<String, String> = HashMap()
                params["token"] = CustomerParam.token
                params["os"] = "android"
                params["ver"] = CustomerParam.appVersion
                params["type"] = "CI0127"
                params["action_type"] = actionType

                apiService.setNumberSecret(params)
            },
            transform = {
                if (it.app != null) {
                    val returnCode = it.app!!.returnCode
                    // Only the exact string "0" counts as success. For example, "1" or "00" gives
                    // an Error that carries that code.
                    if ("0" == returnCode) {
                        ApiResult.Success(true)
                    } else {
                        ApiResult.Error(returnCode, "return code is not 0")
                    }
                } else {
                    ApiResult.Exception("response data is null")
                }
            }
        )
    }

}

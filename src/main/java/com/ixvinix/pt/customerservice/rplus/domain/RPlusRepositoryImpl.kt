/*
 * Fetches R+ auth tokens and entry switch settings through RPlusApi. Each request runs through the
 * inherited apiCall, which takes a request lambda and a transform lambda that turns the parsed
 * response into an ApiResult. Both paths require ret_code "0" for Success. The token path splits
 * failures into Error when cs_app is present and Exception when it is absent. The entry switch
 * path maps every failure to Error and uses "-1" when there is no code.
 */
package com.ixvinix.pt.customerservice.rplus.domain

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.RPlusApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.data.BaseRepository
import com.ixvinix.pt.customerservice.rplus.data.model.RPlusAuthTokenResponse

import kotlinx.coroutines.flow.Flow

/**
 * R+ 儲存庫實作
 */
class RPlusRepositoryImpl(
    private val apiService: RPlusApi
) : RPlusRepository, BaseRepository() {

    companion object {
        private val TAG = RPlusRepositoryImpl::class.java.simpleName
    }

    /**
     * Sends the four arguments as a map under the keys token, os, ver and type. A response with
     * ret_code "1" yields ApiResult.Error("1", errMsg).
     */
    override suspend fun getAuthToken(
        token: String,
        os: String,
        ver: String,
        type: String
    ): Flow<ApiResult<RPlusAuthTokenResponse>> = apiCall(
        apiCall = {
            AppLogger.logDebug(TAG, "getAuthToken")
            apiService.getAuthToken(
                hashMapOf(
                    "token" to token,
                    "os" to os,
                    "ver" to ver,
                    "type" to type
                )
            )
        },
        transform = { response ->
            val app = response.app
            val hasData = response.hasData

            // 統一記錄回應資訊
            AppLogger.logDebug(
                TAG,
                "getAuthToken response: hasData=$hasData, " +
                "ret_code=${app?.ret_code}, authToken=${if (app?.authToken != null) "***" else null}, " +
                "errMsg=${app?.errMsg}"
            )

            when {
                response.hasData -> {
                    AppLogger.logDebug(TAG, "getAuthToken = $response")
                    ApiResult.Success(response)
                }
                // Reached when cs_app exists but ret_code is not "0", so the server's own code and
                // message are passed through.
                app != null -> {
                    val retCode = app.ret_code
                    val errMsg = app.errMsg
                    AppLogger.logTagged(TAG, "getAuthToken failed: ret_code=$retCode, errMsg=$errMsg")
                    ApiResult.Error(retCode, errMsg)
                }
                else -> {
                    // A reply without cs_app is reported as an Exception rather than an Error,
                    // because there is no ret_code to pass on.
                    AppLogger.logTagged(TAG, "getAuthToken failed: response data is null")
                    ApiResult.Exception("response data is null")
                }
            }
        }
    )

    override suspend fun getRPlusEntrySwitch(): Flow<ApiResult<RPlusEntrySwitchResponse>> {
        return apiCall(
            apiCall = {
                // 使用 API endpoint (F0051) 进行入口开关查询
                apiService.getEntrySwitch("F0051")
            },
            transform = { response ->
                if (response.hasData) {
                    ApiResult.Success(response)
                } else {
                    // A missing cs_app falls back to "-1". A "0" code with an empty parameter list
                    // still yields Error with code "0".
                    val code = response.app?.ret_code ?: "-1"
                    ApiResult.Error(code, "response data is null or invalid")
                }
            }
        )
    }
}

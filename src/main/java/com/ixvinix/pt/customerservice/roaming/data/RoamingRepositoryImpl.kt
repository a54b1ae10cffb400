/*
 * Loads the roaming banner list from the news API and turns the raw response into an ApiResult
 * through the apiCall helper from BaseRepository. The request map is built fresh on each call, so
 * the app version and token are read from CustomerParam at request time. The transform step maps
 * each response to exactly one of Success, Error or Exception.
 */
package com.ixvinix.pt.customerservice.roaming.data

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.RoamingNewsApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.data.BaseRepository
import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse
import com.ixvinix.pt.customerservice.roaming.domain.RoamingRepository

internal class RoamingRepositoryImpl(
    private val apiService: RoamingNewsApi
) : BaseRepository(), RoamingRepository {

    companion object {
        private val TAG: String = RoamingRepositoryImpl::class.java.simpleName
    }

    override suspend fun getRoamingBanners() =
        apiCall(
            apiCall = {
                AppLogger.logDebug(TAG, "queryNewsList")
                apiService.getNewsList(
                    hashMapOf<String, String>().apply {
                        // Request parameters for the news list; the type value selects which list
                        // the endpoint returns.
                        put("os", "android")
                        put("ver", CustomerParam.appVersion)
                        put("type", "NS0006")
                        put("token", CustomerParam.token)
                    }
                )
            },
            transform = { response: RoamingBannerResponse ->
                when {
                    // hasData is true only when cs_app is present and ret_code is exactly "0".
                    response.hasData -> ApiResult.Success(response)
                    // Reached when cs_app exists but ret_code is not "0"; for example, ret_code
                    // "1" gives Error("1", "no data").
                    response.app != null -> ApiResult.Error(response.app.returnCode, "no data")
                    else -> ApiResult.Exception("response data is null")
                }
            },
        )

}

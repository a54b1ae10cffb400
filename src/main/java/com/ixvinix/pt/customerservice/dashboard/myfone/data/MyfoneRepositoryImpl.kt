/*
 * Loads three pieces of dashboard data from the customer service API and maps the response models
 * into domain objects. Each method switches to Dispatchers.IO, sends a query map with the OS and
 * the app version from CustomerParam, calls one endpoint, and converts the body. An unsuccessful
 * status, a null body, missing data or an exception inside the try all produce null, with most
 * failures logged under one tag. The methods share only the injected API service and the global
 * CustomerParam values, so they can be called in any order.
 */
package com.ixvinix.pt.customerservice.dashboard.myfone.data

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.dashboard.myfone.data.model.GetMyfoneOnlineStoreInfoResponse
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.MyfoneRepository
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.HomePagePicAndroid
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.MyfoneInfo
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.PreferentialInfo
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.data.StoreInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class MyfoneRepositoryImpl(
    private val csApiService: CustomerServiceApi
) : MyfoneRepository {

    companion object {
        /**
         * Every log line from all three methods uses this tag, so they can be filtered together.
         */
        private const val TAG = "DashboardMyfone"
    }

    /**
     * Requests the F0048 parameter and builds MyfoneInfo from the first csMyfoneInfo entry of the
     * first parameter. If any required home page field or the white list is null, the !! throws
     * NullPointerException, which the generic catch turns into null.
     */
    override suspend fun deleteStore(): MyfoneInfo? {
        return withContext(Dispatchers.IO) {
            try {
                val params = hashMapOf<String, String>().apply {
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    put("cs_code", "F0048")
                }

                val result = csApiService.getMyfoneParameter(params)
                val data = result.body()
                // A non-successful status or a null body falls straight through to null without a
                // log entry. Only a successful response whose hasData is false is logged.
                if (result.isSuccessful && data != null) {
                    if (data.hasData) {
                        val app = data.app!!
                        // An empty parameter or csMyfoneInfo list makes the [0] access throw,
                        // which is also caught below and returns null.
                        if (app.parameter != null && app.parameter[0]?.csMyfoneInfo != null) {
                            val info = app.parameter[0]?.csMyfoneInfo!![0]
                            val whiteList = info?.whiteList!!.map { item -> item.url }
                            // homePagePicAndroid is optional. A null list is passed on as null
                            // instead of an empty list.
                            return@withContext MyfoneInfo(
                                info?.homePagePostPaid!!,
                                info?.homePagePostPaidSP!!,
                                info?.homePagePrepaid!!,
                                info?.homePage!!,
                                info?.homePageSP!!,
                                whiteList,
                                info?.homePagePicAndroid?.map { pic ->
                                    HomePagePicAndroid(
                                        pic.small,
                                        pic.medium,
                                        pic.large,
                                        pic.extraSmall,
                                        pic.extraLarge
                                    )
                                }
                            )
                        }
                    } else {
                        AppLogger.logTagged(TAG, "response data is null, return code = ${data.app?.returnCode}")
                    }
                }
                return@withContext null
            }
            catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
                return@withContext null
            }
            catch (e: Exception) {
                AppLogger.logTagged(TAG, "${e.message ?: e}")
                return@withContext null
            }
        }
    }

    /**
     * Requests F0050 and returns the off-net or on-net store list of the first info entry,
     * depending on isOffNet.
     */
    override suspend fun updateStore(isOffNet: Boolean): List<StoreInfo>? {
        return withContext(Dispatchers.IO) {
            try {
                val params = hashMapOf<String, String>().apply {
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    put("cs_code", "F0050")
                }

                val result = csApiService.getMyfoneOnlineStoreInfo(params)
                val data = result.body()
                val response = data?.app
                if (result.isSuccessful && data != null && response != null) {
                    if (data.isSuccess() && response.parameterList.isNotEmpty()) {
                        // Indexes parameters by code. If a code appears twice, the later entry
                        // overwrites the earlier one.
                        val parameterMap = mutableMapOf<String, GetMyfoneOnlineStoreInfoResponse.Parameter>().apply {
                            response.parameterList.forEach {
                                put(it.code, it)
                            }
                        }

                        // Looks up the entry whose code matches the cs_code that was sent. For
                        // example, with codes [F0049, F0050] the F0050 entry is chosen and F0049
                        // is ignored.
                        val parameter = parameterMap[params["cs_code"]]
                        if (parameter != null && parameter.infoList.isNotEmpty()) {
                            // items stays null when the chosen list is empty, so the caller gets
                            // null rather than an empty list and cannot tell this case from a
                            // failure.
                            var items: MutableList<StoreInfo>? = null
                            val storeList = if (isOffNet) parameter.infoList[0].offNetList else parameter.infoList[0].onNetList

                            if (storeList.isNotEmpty()) {
                                items = mutableListOf()
                                storeList.forEach {
                                    // sso becomes true only for exactly "Y". Values such as "y",
                                    // "N" or anything else map to false.
                                    items.add(StoreInfo(it.no, it.id, it.description, it.url, "Y" == it.sso))
                                }
                            }
                            return@withContext items
                        } else {
                            AppLogger.logTagged(TAG, "parameter is null or info list is empty")
                        }
                    } else {
                        AppLogger.logTagged(TAG, "return code = ${response.returnCode}, parameterList.isEmpty = ${response.parameterList.isEmpty()}")
                    }
                } else {
                    // This branch covers a failed status, a null body and a body without app
                    // alike.
                    AppLogger.logTagged(TAG, "response is null")
                }
                return@withContext null
            }
            catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
                return@withContext null
            }
            catch (e: Exception) {
                AppLogger.logTagged(TAG, "${e.message ?: e}")
                return@withContext null
            }
        }
    }

    /**
     * Fetches the preferential banner (title, image, url). Unlike the other calls it also sends
     * the user token and a fixed SEQ of 2.
     */
    override suspend fun getStore(): PreferentialInfo? {
        return withContext(Dispatchers.IO) {
            // The params are built outside the try, so an exception while reading CustomerParam
            // here is not caught by this method.
            val params = hashMapOf<String, String>().apply {
                put("token", CustomerParam.token)
                put("os", "android")
                put("ver", CustomerParam.appVersion)
                put("SEQ", "2")
            }

            try {
                val result = csApiService.getPreferentialInfo(params)
                val data = result.body()
                // response stays null unless the call succeeds with hasData set.
                var response: PreferentialInfo? = null
                if (result.isSuccessful && data != null) {
                    if (data.hasData) {
                        // If app is null even though hasData is true, the !! throws, and the
                        // generic catch returns null.
                        response = data.app!!.let {
                            PreferentialInfo(
                                it.title,
                                it.img,
                                it.url
                            )
                        }
                    } else {
                        AppLogger.logTagged(TAG, "response data is null, return code = ${data.app?.returnCode}")
                    }
                }

                return@withContext response
            }
            catch (e: HttpException) {
                AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
                return@withContext null
            }
            catch (e: Exception) {
                AppLogger.logTagged(TAG, "${e.message ?: e}")
                return@withContext null
            }
        }
    }
}

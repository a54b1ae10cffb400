/*
 * Reads the current user's biometrics flag from the local database and fetches a profile redirect
 * URL from the remote API, both on ioDispatcher. loadSettings takes the first user row and falls
 * back to false. updateSettings builds its query from CustomerParam and turns the reply into an
 * ApiResult. A non-empty openURL gives Success, and a non-success app reply gives Error with its
 * return code. Missing data, HTTP errors and other exceptions give Exception.
 */
package com.ixvinix.pt.customerservice.setting.basic.data

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.CustomerInfoApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.common.data.BaseUserRepository
import com.ixvinix.pt.customerservice.db.dao.UserDao
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingRepository
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class ProfileRedirectRepository(userDao: UserDao,
                                preferences: PreferenceHelper,
                                private val apiService: CustomerInfoApi
) : BaseUserRepository(preferences, userDao), BasicSettingRepository {
    companion object{
        private val TAG = ProfileRedirectRepository::class.java.simpleName
    }


    override suspend fun loadSettings() = withContext(ioDispatcher){
        val userList = getCurrentUserData()
        // Only the first row is used, even if getCurrentUserData returns several.
        val currentUserData = if (userList.isNotEmpty()) {
            userList[0]
        } else {
            AppLogger.logWarningTagged(TAG, "user data is null")
            null
        }

        // Example: rows [A, B] query isBiometricsEnabled(A.rowId). With no rows, let is skipped
        // and ?: yields false.
        return@withContext currentUserData?.let {
            userDao.isBiometricsEnabled(it.rowId)
        }?: false
    }

    override suspend fun updateSettings() = withContext(ioDispatcher){
        // Created as a HashMap so that the cast at the API call succeeds.
        val queryMap: MutableMap<String, String> = HashMap()
        queryMap["token"] = CustomerParam.token
        queryMap["os"] = "android"
        queryMap["ver"] = CustomerParam.appVersion
        queryMap["type"] = "CI0100"
        queryMap["uid"] = CustomerParam.getUid()

        try {
            val apiResult = apiService.getProfileRedirectUrl(queryMap as HashMap<String, String>)
            val response = apiResult.body()
            val app = response?.app
            // A non-2xx status, a missing body or a missing app section all fall through to the
            // generic Exception below.
            if (apiResult.isSuccessful && response != null && app != null) {
                if (response.isSuccess()) {
                    val openURL = app.openURL
                    val copyWriting = app.copyWriting
                    AppLogger.logDebug(TAG, "copyWriting = $copyWriting")
                    // A null openURL and an empty one both end as Exception with the same message.
                    openURL?.let {
                        if (it.isNotEmpty())
                            return@withContext ApiResult.Success(it)
                        else
                            return@withContext ApiResult.Exception( "openURL is null")
                    } ?: return@withContext ApiResult.Exception( "openURL is null")
                }
                else {
                    AppLogger.logWarningTagged(TAG, "return code = ${app.returnCode}, error description = ${app.errorDescription}")
                    return@withContext ApiResult.Error(app.returnCode, app.errorDescription)
                }
            }
            return@withContext ApiResult.Exception( "response is null")
        } catch (e: HttpException) {
            // For example, a 404 gives "httpCode(404), " followed by the HTTP status message.
            val errorMsg = "httpCode(${e.code()}), ${e.message()}"
            AppLogger.logTagged(TAG, errorMsg)
            return@withContext ApiResult.Exception( errorMsg)
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            // Uses the exception's message, or its toString() when the message is null.
            return@withContext ApiResult.Exception( e.message?: e.toString())
        }
    }
}

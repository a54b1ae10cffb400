/*
 * Loads the full-screen ad configuration from the API on the IO dispatcher and turns it into a
 * FullScreenAdInfo, or null. The response must be successful and flagged as a success. Then the
 * parameter with code "F9901" is looked up, and its first info entry is used only if the
 * parameter's status is "Y". The three timestamps are parsed, and the four audience-specific
 * contents are mapped. Any missing piece, parse error or network error leaves the result null;
 * exceptions are logged and never rethrown.
 */
package com.ixvinix.pt.customerservice.login.data

import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.login.data.model.GetFullScreenAdInfoResponse
import com.ixvinix.pt.customerservice.login.domain.AdLoader
import com.ixvinix.pt.customerservice.login.domain.FullScreenAdContent
import com.ixvinix.pt.customerservice.login.domain.FullScreenAdInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Locale

class FullScreenAdRepository(
    private val apiService: CustomerServiceApi
) : AdLoader {
    companion object

    private val coroutineScope = Dispatchers.IO
    /**
     * Timestamps from the server must match this pattern. A mismatch makes parse throw, which the
     * generic catch in load turns into a null result.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * A null source gives null. Otherwise the fields are passed in order to the positional
     * constructor, so that order must match FullScreenAdContent.
     */
    private fun toFullScreenAdContent(source: GetFullScreenAdInfoResponse.ActivityContent?): FullScreenAdContent? {
        return source?.let {
            FullScreenAdContent(
                it.image,
                it.type,
                it.link,
                it.serviceType,
                it.serviceParamUrl,
                it.serviceParamPushId,
                it.serviceParamCampaignId,
                it.serviceParamPage,
                it.serviceParamWebUrl,
                it.title,
                it.text,
            )
        }
    }

    override suspend fun load(): FullScreenAdInfo? {
        return withContext(coroutineScope) {
            var adInfo: FullScreenAdInfo? = null
            AppLogger.logDebug("LoginRepository", "getFullScreenADInfo")

            try {
                val result = apiService.getFullScreenAdInfo()
                val response = result.body()
                // A body that is present but not marked as a success is treated the same as an
                // HTTP failure: nothing is built.
                if (result.isSuccessful && response != null && response.isSuccess) {
                    // If app is missing, this throws a NullPointerException, which the generic
                    // catch handles, so load returns null.
                    val getAppInfo = response.app!!
                    if (getAppInfo.parameterList.isNotEmpty()) {
                        // associateBy keeps the last element for a repeated code. With two "F9901"
                        // entries, the second one wins.
                        val config = getAppInfo.parameterList.associateBy {
                            it.code
                        }["F9901"]

                        if (config != null && config.infoList.isNotEmpty()) {
                            // Only the first info entry is used; any later entries are ignored.
                            val subConfig = config.infoList[0]
                            // The status must be exactly "Y"; "y" or "N" yields no ad.
                            if ("Y" == config.status) {
                                val currentDate = dateFormat.parse(getAppInfo.currentTime)
                                val startDate = dateFormat.parse(subConfig.startDate)
                                val endDate = dateFormat.parse(subConfig.endDate)
                                // The three dates are only stored here, and whether the current
                                // time falls between start and end is not checked in this method.
                                if (currentDate != null && startDate != null && endDate != null) {
                                    adInfo = FullScreenAdInfo(
                                        subConfig.closeAction,
                                        subConfig.closeAlert,
                                        subConfig.activityId,
                                        subConfig.activityName,
                                        currentDate,
                                        startDate,
                                        endDate,
                                        toFullScreenAdContent(subConfig.monthly),
                                        toFullScreenAdContent(subConfig.guest),
                                        toFullScreenAdContent(subConfig.prepaid),
                                        toFullScreenAdContent(subConfig.external),
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: HttpException) {
                // HttpException is listed before Exception, so HTTP errors are logged with their
                // status code rather than by the generic branch.
                AppLogger.logTagged("LoginRepository", "httpCode(${e.code()}), ${e.message()}")
            } catch (e: Exception) {
                AppLogger.logTagged("LoginRepository", "${e.message ?: e.toString()}")
            }

            // This is still null on every path that did not reach the assignment above.
            adInfo
        }
    }
}

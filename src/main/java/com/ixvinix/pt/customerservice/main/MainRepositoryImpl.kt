package com.ixvinix.pt.customerservice.main

import com.ixvinix.pt.customerservice.AppLog
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.common.data.BaseRepository
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Builds request parameters from CustomerParam, turns server responses into ApiResult values
 * through BaseRepository's apiCall, and keeps announcement display state for each subscriber in
 * PreferenceHelper.
 */
class MainRepositoryImpl internal constructor(
        private val apiService: CustomerServiceApi,
        private val preferences: PreferenceHelper
) : BaseRepository(), MainRepository
{

    // Records that the user clicked the announcement; the first lambda given to apiCall sends the
    // request and the second turns the response into an ApiResult.
    override suspend fun acknowledgeAnnouncement(): Flow<ApiResult<Unit>>
    {
        return apiCall({
            HashMap<String, String>()
                    .apply {
                        this["token"] = CustomerParam.token
                        this["os"] = "android"
                        this["ver"] = CustomerParam.appVersion
                        // The record type code is sent as given, alongside the token, platform and
                        // app version.
                        this["type"] = "CR001"
                    }
                    .let {
                        apiService.postClickRecord(it)
                    }
        }) {
            // A successful response maps to Unit; a body that failed carries its returnCode in
            // Error; no body at all becomes Exception.
            when {
                it.isSuccess() -> ApiResult.Success(Unit)
                it.app != null -> ApiResult.Error(it.app!!.returnCode, "call fail")
                else -> ApiResult.Exception("response data is null")
            }
        }
    }

    // Fetches the current announcement and converts the raw fields into an Announcement, putting
    // defaults in place of missing or malformed values instead of failing.
    override fun fetchAnnouncement(): Flow<ApiResult<Announcement>>
    {
        return apiCall(
                {
                    AppLog.logDebug(TAG, "fetchAnnouncement")
                    HashMap<String, String>()
                            .apply {
                                this["token"] = CustomerParam.token
                                this["os"] = "android"
                                this["ver"] = CustomerParam.appVersion
                            }
                            .let {
                                apiService.getAnnouncement(it)
                            }
                },
                {
                    when {
                        // hasData is tested before app is dereferenced with !!, so this branch
                        // works only on a body that has data.
                        it.hasData ->
                        {
                            val data = it.app!!

                            // The end date is read as year, month and day separated by slashes in
                            // the default locale; a missing date gives null, and so does a
                            // ParseException after it is logged.
                            val endDate: Date? = try
                            {
                                data.endDate?.let { date ->
                                    SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(date)
                                }
                            } catch (e: ParseException)
                            {
                                AppLog.logError(TAG, e.message)
                                null
                            }

                            // A null frequency gives 0; text that is not an integer, such as
                            // "abc", is logged and also gives 0, while "3" gives 3.
                            val frequency = try
                            {
                                data.frequency?.let { fq ->
                                    fq.toInt()
                                } ?: 0
                            } catch (e: NumberFormatException)
                            {
                                AppLog.logError(TAG, e.message)
                                0
                            }

                            val img = if (data.img.isNullOrEmpty()) "" else "https://" + CustomerParam.csHost + data.img
                            // Only the exact string "Y" sets needAck; "y", "N" or null all give
                            // false.
                            val needAck = "Y" == data.needAck

                            ApiResult.Success(
                                    Announcement(
                                            data.promId.orEmpty(),
                                            endDate,
                                            frequency,
                                            data.type.orEmpty(),
                                            data.url.orEmpty(),
                                            img,
                                            data.positiveButtonText.orEmpty(),
                                            data.negativeButtonText.orEmpty(),
                                            needAck))
                        }
                        // A body without data is reported with its returnCode, which keeps it
                        // apart from a missing body.
                        it.app != null -> ApiResult.Error(it.app!!.returnCode, "no data")
                        else -> ApiResult.Exception("response data is null")
                    }
                })
    }

    // Keys start with the subscriber id, so subscriber "A1" reads "A1prom_id", and each subscriber
    // on the device keeps separate state.
    override suspend fun getLastDisplayAnnouncementId(): String = withContext(ioDispatcher) {
        preferences.getString(CustomerParam.getSubscrId() + AD_ID)
    }

    override suspend fun getLastAnnouncementHideExpirationTime(): Long = withContext(ioDispatcher) {
        preferences.getLong(CustomerParam.getSubscrId() + AD_TIME)
    }

    // Preference reads and writes run on ioDispatcher, which moves storage access off the caller's
    // dispatcher.
    override suspend fun setLastDisplayAnnouncementId(id: String)
    {
        withContext(ioDispatcher) {
            preferences.putString(CustomerParam.getSubscrId() + AD_ID, id)
        }
    }

    override suspend fun setLastAnnouncementHideExpirationTime(time: Long)
    {
        withContext(ioDispatcher) {
            preferences.putLong(CustomerParam.getSubscrId() + AD_TIME, time)
        }
    }

    companion object
    {
        private const val TAG = "MainRepository"
        // These suffixes are appended to the subscriber id to form the preference keys that the
        // getters and setters above share.
        private const val AD_ID = "prom_id"
        private const val AD_TIME = "ad"
    }
}

/*
 * Fetches a customer's unbilled one-number communication usage over the network and turns it into
 * domain models. load switches to the IO dispatcher and sends one request. It keeps the body's App
 * only when the HTTP call succeeded and the return code shows data. It then copies the watch and
 * car usage lists into CommunicationUsage objects, grouped into DeviceCommunicationUsage entries.
 * Any failure, whether a bad status, a non-"0" return code or a caught exception, ends as a null
 * result.
 */
package com.ixvinix.pt.customerservice.home.unbilled.data

import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.CustomerInfoApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.home.unbilled.domain.UnbilledUsageRepository
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.CommunicationUsage
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.CommunicationUsageDetail
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.CommunicationUsageInfo
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.DeviceCommunicationUsage
import com.ixvinix.pt.customerservice.home.unbilled.domain.model.OneNumberUsage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class CommunicationUsageRepositoryImpl(private val apiService: CustomerInfoApi) : UnbilledUsageRepository {

    companion object {
        private val TAG: String = UnbilledUsageRepository::class.java.simpleName
    }

    /**
     * All of load runs inside withContext on this dispatcher, so callers can invoke it from the
     * main thread without blocking it on network I/O.
     */
    private val scope: CoroutineDispatcher = Dispatchers.IO

    /**
     * Returns null on failure; otherwise returns a OneNumberUsage whose info is null when the
     * server's flag is not "Y".
     */
    override suspend fun load(): OneNumberUsage? = withContext(scope) {
        // The map is rebuilt on each call, so token and app version are read from CustomerParam at
        // call time.
        val params = HashMap<String, String>()
        params["token"] = CustomerParam.token
        params["os"] = "android"
        params["ver"] = CustomerParam.appVersion
        params["type"] = "CI0128"
        try {
            apiService.getOneNumberCommunicationUsage(params)
                .let { response ->
                    // hasData is evaluated (and may log) before the HTTP status is checked
                    val body = response.body()
                    val hasData = body?.hasData ?: false
                    // The !! on app cannot fail here: hasData is true only when app?.returnCode
                    // equals "0", which requires a non-null app.
                    if (response.isSuccessful && hasData) body!!.app!! else null
                }?.let {
                    // Only the exact string "Y" enables the section; null, "N" or lowercase "y"
                    // all give false.
                    val watchAndCarVisible = "Y" == it.showUsageInfo
                    AppLogger.logDebug(TAG, "showUsageInfo = $watchAndCarVisible")

                    // takeIf drops usageInfo when the flag is off, so communicationUsageInfo is
                    // null even if the server sent usage data.
                    val communicationUsageInfo = it.usageInfo?.takeIf {
                        watchAndCarVisible
                    }?.let {

                        arrayListOf<CommunicationUsage>().also { watchList ->
                            it.watchUsageList?.forEach { usage ->
                                usage?.apply {
                                    // usage?.apply skips null entries in watchUsageList. A null
                                    // detailList still adds the usage, with an empty detail list.
                                    watchList.add(
                                        CommunicationUsage(
                                            title,
                                            arrayListOf<CommunicationUsageDetail>().also { detailList ->
                                                usage.detailList?.forEach { detail ->
                                                    detailList.add(
                                                        CommunicationUsageDetail(
                                                            detail.item,
                                                            detail.volume,
                                                            detail.unit,
                                                            detail.tag
                                                        )
                                                    )
                                                }
                                            }
                                        )
                                    )
                                }
                            }
                        }.let { watchList ->
                            arrayListOf<CommunicationUsage>().also { carList ->
                                it.carUsageList?.forEach { usage ->
                                    usage?.apply {
                                        // Car usages are copied the same way as watch usages, into
                                        // a separate list.
                                        carList.add(
                                            CommunicationUsage(
                                                title,
                                                arrayListOf<CommunicationUsageDetail>().also { detailList ->
                                                    usage.detailList?.forEach { detail ->
                                                        detailList.add(
                                                            CommunicationUsageDetail(
                                                                detail.item,
                                                                detail.volume,
                                                                detail.unit,
                                                                detail.tag
                                                            )
                                                        )
                                                    }
                                                }
                                            )
                                        )
                                    }
                                }
                            }.let { carList ->
                                AppLogger.logDebug(TAG, "watchList.size = ${watchList.size}, carList.size = ${carList.size}")
                                // For example, two watch usages and no car usages give a
                                // deviceList with one DeviceCommunicationUsage. When both lists
                                // are present, the watch group comes first.
                                CommunicationUsageInfo(
                                    it.title,
                                    it.description,
                                    ArrayList<DeviceCommunicationUsage>().also { deviceList ->
                                        if (watchList.isNotEmpty()) {
                                            deviceList.add(DeviceCommunicationUsage(watchList))
                                        }

                                        if (carList.isNotEmpty()) {
                                            deviceList.add(DeviceCommunicationUsage(carList))
                                        }
                                    }
                                )
                            }
                        }
                    }

                    // Built whenever App was accepted, so a false flag still yields a non-null
                    // result with null info.
                    OneNumberUsage(watchAndCarVisible, communicationUsageInfo)
                }
        } catch (exception: HttpException) {
            // This clause comes before the generic one, so an HttpException logs its status code
            // and message instead of the exception; both clauses return null.
            AppLogger.logTagged(TAG, "httpCode(${exception.code()}), ${exception.message()}")
            null
        } catch (exception: Exception) {
            // Any other exception, such as a network or parsing failure, is logged and turned into
            // null instead of reaching the caller.
            AppLogger.logException(TAG, exception)
            null
        }
    }
}

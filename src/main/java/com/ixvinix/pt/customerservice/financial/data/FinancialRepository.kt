/*
 * Fetches financial-service, banner, insurance-product and project-eve data from the customer
 * service API, maps the response models into domain models, and posts one order request. Every
 * public method follows the same path. It switches to the IO dispatcher and builds a string map
 * from the session token and app version in CustomerParam plus a request-specific code. It then
 * calls one CustomerServiceApi endpoint, checks HTTP success and the body's app section, and maps
 * fields. Failures are logged through AppLogger under one tag and become null, or an ApiResult
 * variant for the order call, so no exception reaches the caller.
 */
package com.ixvinix.pt.customerservice.financial.data

import android.os.Build
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.CustomerServiceApi
import com.ixvinix.pt.customerservice.common.AppLogger
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialBannerData
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialEveCurrencyData
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceData
import com.ixvinix.pt.customerservice.financial.domain.model.FinancialServiceInfo
import com.ixvinix.pt.customerservice.financial.domain.model.InsuranceProductBlock
import com.ixvinix.pt.customerservice.financial.domain.model.InsuranceProductBlockDetail
import com.ixvinix.pt.customerservice.financial.domain.model.ProjectEveInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Implements the domain FinancialRepository on top of the API responses and keeps no mutable state
 * between calls. Each call reads CustomerParam.token and appVersion when it runs, so a changed
 * token is used by the next request.
 */
class FinancialRepository(
    private val apiService: CustomerServiceApi
) : com.ixvinix.pt.customerservice.financial.domain.FinancialRepository {

    companion object {
        private const val TAG = "FinancialRepository"
    }

    /**
     * Every public call runs its network work and mapping inside withContext on this dispatcher,
     * so callers may invoke them from the main thread while their coroutine stays suspended until
     * the block returns.
     */
    private val scope = Dispatchers.IO

    /**
     * Sends serviceId as the order parameter and reports the outcome as one of three ApiResult
     * kinds. Success carries the fixed text "success" when the body reports data. Error carries
     * the server's return code and message when it does not. Exception covers a missing body or a
     * thrown error. Nothing else in the response is read.
     */
    override suspend fun setFinancialOrder(serviceId: String): ApiResult<String> = withContext(scope) {
        try {
            val apiParam = HashMap<String, String>().apply {
                put("token", CustomerParam.token)
                put("os", "android")
                put("ver", CustomerParam.appVersion)
                put("type", "FM0003")
                put("order", serviceId)
            }
            val res = apiService.setFinancialOrder(apiParam)

            val body = res.body()
            val app = body?.app

            // A non-2xx status, a null body and a body without an app section are all treated
            // alike, as an Exception result with the same message.
            if (res.isSuccessful && body != null && app != null) {
                if (body.hasData) {
                    return@withContext ApiResult.Success("success")
                } else {
                    // The server's code and message are both logged as a warning and carried in
                    // the Error result, so the caller receives them unchanged.
                    AppLogger.logWarning(TAG, "return code = ${app.returnCode}, error msg = ${app.errorMessage}")
                    return@withContext ApiResult.Error(app.returnCode, app.errorMessage)
                }
            } else {
                return@withContext ApiResult.Exception("response is null")
            }
        } catch (e: HttpException) {
            // For a 404 with message Not Found the text becomes httpCode(404), Not Found, and that
            // same text is both logged and returned to the caller.
            val err = "httpCode(${e.code()}), ${e.message()}"
            AppLogger.logTagged(TAG, err)
            return@withContext ApiResult.Exception(err)
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            // Falls back to toString when the exception carries no message, so the Exception
            // result always has non-null text.
            return@withContext ApiResult.Exception(e.message ?: e.toString())
        }
    }

    /**
     * Returns the banner list on success, which may be empty. Returns null when the server reports
     * no data or the response is unusable. Each news item maps one-to-one into FinancialBannerData
     * in response order, with no filtering by service id.
     */
    override suspend fun fetchBanners(): List<FinancialBannerData>? = withContext(scope) {
        // 清單建立後若發生例外, 記錄後仍回傳已建立的清單
        var bannerList: MutableList<FinancialBannerData>? = null
        try {
            val apiParam = HashMap<String, String>().apply {
                put("token", CustomerParam.token)
                put("os", "android")
                put("ver", CustomerParam.appVersion)
                put("type", "FM0004")
            }
            val res = apiService.getFinancialBanner(apiParam)

            val body = res.body()
            val app = body?.app

            if (res.isSuccessful && body != null && app != null) {
                if (body.hasData) {
                    val list: MutableList<FinancialBannerData> = mutableListOf()
                    // Assigning the list before filling it is what lets the catch blocks below
                    // hand back the items added so far.
                    bannerList = list
                    // 解析 newsList
                    if (app.newsList?.size!! > 0) {
                        app.newsList!!.forEach { item ->
                            list.add(
                                FinancialBannerData(
                                    item.id,
                                    item.imgUrl,
                                    item.dscr,
                                    item.actionType,
                                    item.openUrl,
                                    item.packageName,
                                    item.scheme,
                                )
                            )
                        }
                    }
                    return@withContext list
                } else {
                    AppLogger.logWarning(TAG, "return code = ${app.returnCode}, error msg = ${app.errorMessage}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
                return@withContext null
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            // This is null if the failure happened before a successful body was seen, because
            // bannerList is only assigned inside the success branch.
            return@withContext bannerList
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            return@withContext bannerList
        }
    }

    /**
     * Requests service details. When serviceId is null or empty, the service_id parameter is left
     * out and the server decides what to return. Result conventions match fetchBanners: a list on
     * success, null on a server-reported failure, and the partial list on an exception after
     * mapping started.
     */
    override suspend fun fetchServiceDetail(serviceId: String?): List<FinancialServiceData>? = withContext(scope) {
        // 清單建立後若發生例外, 記錄後仍回傳已建立的清單
        var serviceList: MutableList<FinancialServiceData>? = null
        try {
            val apiParam = HashMap<String, String>().apply {
                put("token", CustomerParam.token)
                put("os", "android")
                put("ver", CustomerParam.appVersion)
                put("type", "FM0002")

                // An empty string is treated like null, so calling with "" sends no service_id
                // rather than an empty one.
                if (!serviceId.isNullOrEmpty()) {
                    put("service_id", serviceId)
                }
            }

            val res = apiService.getFinancialActiveInfo(apiParam)
            val body = res.body()
            val app = body?.app

            if (res.isSuccessful && body != null && app != null) {
                if (body.hasData) {
                    val list: MutableList<FinancialServiceData> = mutableListOf()
                    serviceList = list

                    if (app.activeInfoList?.size!! > 0) {
                        app.activeInfoList!!.forEach {
                            // Entries whose id is not in serviceIds are skipped; return@forEach
                            // ends only this iteration, not the method.
                            if (!isSupportedService(it.serviceId)) {
                                return@forEach
                            }

                            // A null currencies list stays null rather than becoming empty, so the
                            // domain object can tell absent data from an empty list.
                            val currencies = it.currencies?.map { currencyData ->
                                FinancialEveCurrencyData(
                                    currencyData.price,
                                    currencyData.name,
                                    currencyData.fluctuation,
                                )
                            }

                            // Unlike fetchServiceList, needSecurityCode is passed through without
                            // comparing it to "Y". Sort position and active URL are fixed at -1
                            // and an empty string instead of coming from the response.
                            list.add(
                                FinancialServiceData(
                                    it.serviceId,
                                    it.serviceName,
                                    it.needSecurityCode,
                                    -1,
                                    "",
                                    it.message,
                                    it.usedCredit,
                                    it.creditLimit,
                                    it.accountDetailUrl,
                                    it.shopUrl,
                                    it.billingUrl,
                                    it.accountsPage,
                                    it.depositPage,
                                    it.marketPage,
                                    currencies,
                                )
                            )
                        }
                    }

                    return@withContext list
                } else {
                    AppLogger.logWarning(TAG, "return code = ${app.returnCode}, error msg = ${app.errorMessage}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
                return@withContext null
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            return@withContext serviceList
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            return@withContext serviceList
        }
    }

    /**
     * Builds a FinancialServiceInfo from three parts of the response: an optional default service,
     * the active services and the non-active services, each passing the same support filter. Any
     * failure, including an exception part-way through mapping, yields null, so the caller never
     * sees a partially built result.
     */
    override suspend fun fetchServiceList(): FinancialServiceInfo? = withContext(scope) {
        try {
            val apiParam = HashMap<String, String>().apply {
                put("token", CustomerParam.token)
                put("os", "android")
                put("ver", CustomerParam.appVersion)
                put("type", "FM0001")
            }
            val res = apiService.getFinancialInfo(apiParam)
            val body = res.body()
            val app = body?.app

            if (res.isSuccessful && body != null && app != null) {
                if (body.hasData) {
                    // The default service becomes null both when the response has none and when
                    // its id is unsupported; return@let null exits only the let block.
                    val defaultService = app.defaultService?.let { service ->
                        if (!isSupportedService(service.serviceId)) {
                            return@let null
                        }

                        val currencies = service.currencies?.map { currencyData ->
                            FinancialEveCurrencyData(
                                currencyData.price,
                                currencyData.name,
                                currencyData.fluctuation,
                            )
                        }

                        // needSecurityCode is compared to the exact string "Y", so "y", "N", an
                        // empty string and null all map to false.
                        FinancialServiceData(
                            service.serviceId,
                            service.serviceName,
                            service.needSecurityCode == "Y",
                            service.sortPosition,
                            service.activeUrl,
                            service.message,
                            service.usedCredit,
                            service.creditLimit,
                            service.accountDetailUrl,
                            service.shopUrl,
                            service.billingUrl,
                            service.accountsPage,
                            service.depositPage,
                            service.marketPage,
                            currencies,
                        )
                    }

                    val activeServiceList: MutableList<FinancialServiceData> = mutableListOf()
                    app.activeList?.forEach {
                        if (!isSupportedService(it.serviceId)) {
                            return@forEach
                        }

                        val currencies = it.currencies?.map { currencyData ->
                            FinancialEveCurrencyData(
                                currencyData.price,
                                currencyData.name,
                                currencyData.fluctuation,
                            )
                        }

                        activeServiceList.add(
                            FinancialServiceData(
                                it.serviceId,
                                it.serviceName,
                                it.needSecurityCode == "Y",
                                it.sortPosition,
                                it.activeUrl,
                                it.message,
                                it.usedCredit,
                                it.creditLimit,
                                it.accountDetailUrl,
                                it.shopUrl,
                                it.billingUrl,
                                it.accountsPage,
                                it.depositPage,
                                it.marketPage,
                                currencies,
                            )
                        )
                    }

                    // Non-active services are built without currency data: their last argument is
                    // always null.
                    val nonActiveServiceList: MutableList<FinancialServiceData> = mutableListOf()
                    app.nonActiveList?.forEach {
                        if (!isSupportedService(it.serviceId)) {
                            return@forEach
                        }

                        nonActiveServiceList.add(
                            FinancialServiceData(
                                it.serviceId,
                                it.serviceName,
                                it.needSecurityCode == "Y",
                                it.sortPosition,
                                it.activeUrl,
                                it.message,
                                it.usedCredit,
                                it.creditLimit,
                                it.accountDetailUrl,
                                it.shopUrl,
                                it.billingUrl,
                                it.accountsPage,
                                it.depositPage,
                                it.marketPage,
                                null,
                            )
                        )
                    }

                    // sortedBy sorts ascending and is stable, so positions 3, 1, 1, 2 come out as
                    // 1, 1, 2, 3 with the two 1s kept in response order. The default service is in
                    // neither list and is not sorted.
                    return@withContext FinancialServiceInfo(
                        defaultService,
                        activeServiceList.sortedBy { it.sortPosition },
                        nonActiveServiceList.sortedBy { it.sortPosition }
                    )
                } else {
                    AppLogger.logWarning(TAG, "return code = ${app.returnCode}, error msg = ${app.errorMessage}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
                return@withContext null
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            return@withContext null
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            return@withContext null
        }
    }

    /**
     * Uses its own success test: HTTP success, an app section, a retCode exactly equal to "0" and
     * a non-null product list; hasData is not consulted. Any other outcome, and any caught
     * exception, falls through to the single null at the end.
     */
    override suspend fun fetchInsuranceProducts(): List<InsuranceProductBlock>? = withContext(scope) {
        try {
            val apiParam = HashMap<String, String>().apply {
                put("token", CustomerParam.token)
                put("os", "android")
                put("ver", CustomerParam.appVersion)
                put("type", "FM0005")
            }
            val res = apiService.getInsuranceProductList(apiParam)
            // The response and body are logged at debug level before any checks, so they appear in
            // the log even when the checks or the mapping later fail.
            AppLogger.logDebug(TAG, "getInsuranceProductList HTTP response: $res")
            val body = res.body()
            AppLogger.logDebug(TAG, "getInsuranceProductList response body: $body")
            val app = body?.app
            val products = app?.product

            if (res.isSuccessful && app != null && app.retCode == "0" && products != null) {
                // Missing fields are replaced rather than rejected: null ids and sort positions
                // become 0, null strings become empty, and a null detail list becomes an empty
                // list. One incomplete product therefore does not drop the whole response.
                // Products and details keep the order received, with no sorting.
                return@withContext products.map { item ->
                    InsuranceProductBlock(
                        item.productId ?: 0,
                        item.productName.orEmpty(),
                        item.more.orEmpty(),
                        item.sortPosition ?: 0,
                        item.productDetail?.map { detail ->
                            InsuranceProductBlockDetail(
                                detail.productDetailId ?: 0,
                                detail.productDetailName.orEmpty(),
                                detail.linkUrl.orEmpty(),
                                detail.imagePath.orEmpty(),
                                detail.detailSortPosition ?: 0,
                            )
                        }.orEmpty(),
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
        }

        // Reached after a failed check or a caught exception; the success path returns from inside
        // the try.
        return@withContext null
    }

    /**
     * Requests the project eve parameters with a cs_code instead of a type code. Alongside the
     * usual token, os and version, it sends the device brand, the device model and the subscriber
     * id from CustomerParam. Returns null on any failure or when the first parameter entry has no
     * info list.
     */
    override suspend fun fetchEveCurrencies(): ProjectEveInfo? = withContext(scope) {
        try {
            val apiParam = HashMap<String, String>().apply {
                put("os", "android")
                put("ver", CustomerParam.appVersion)
                put("device_brand", Build.BRAND)
                put("subscrid", CustomerParam.getSubscrid())
                put("token", CustomerParam.token)
                put("mode_name", Build.MODEL)
                put("cs_code", "F0038")
            }
            val res = apiService.getProjectEveParameter(apiParam)
            val body = res.body()
            val app = body?.app

            if (res.isSuccessful && body != null && app != null) {
                if (body.hasData) {
                    // Only the first parameter entry and the first info entry within it are read;
                    // later entries are ignored. A null parameter list makes the chain yield null,
                    // which leads to the null return below.
                    val projectEveInfoList = app.parameter?.get(0)?.csProjectEveInfo
                    if (projectEveInfoList != null) {
                        // The element itself may be null. In that case every field of the returned
                        // ProjectEveInfo is null, but the object is still returned rather than
                        // null.
                        val projectEveInfo = projectEveInfoList[0]
                        return@withContext ProjectEveInfo(
                            projectEveInfo?.entrance,
                            projectEveInfo?.projectEveKey,
                            projectEveInfo?.xApiKey,
                            projectEveInfo?.whiteListURL,
                        )
                    } else {
                        return@withContext null
                    }
                } else {
                    AppLogger.logWarning(TAG, "return code = ${app.returnCode}, error msg = ${app.errorMessage}")
                    return@withContext null
                }
            } else {
                AppLogger.logTagged(TAG, "response is null")
                return@withContext null
            }
        } catch (e: HttpException) {
            AppLogger.logTagged(TAG, "httpCode(${e.code()}), ${e.message()}")
            return@withContext null
        } catch (e: Exception) {
            AppLogger.logException(TAG, e)
            return@withContext null
        }
    }

    /**
     * Returns true only for an id exactly equal to an entry in serviceIds, so " 1" or "01" is
     * rejected. fetchServiceDetail and fetchServiceList both filter through it, so a service id
     * added to serviceIds passes the filter in both methods.
     */
    fun isSupportedService(serviceId: String): Boolean {
        return serviceIds.contains(serviceId)
    }

    // 可支援的所有推薦服務的service id 清單
    private val serviceIds: List<String> = listOf(
        "1",
        "2"
    )
}

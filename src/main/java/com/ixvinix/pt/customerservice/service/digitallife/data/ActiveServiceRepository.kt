/*
 * Builds and sends digital-life service requests through DigitalLifeApi, then maps each Retrofit
 * response into a cold Flow of ApiResult. Each method fills a query map with the token, OS, app
 * version, a request type code and its own fields. It calls one API endpoint and turns the DTOs
 * into the domain models EsimInfoItem, EsimDetail and EsimGroup. Every flow emits Loading through
 * onStart and then a result, and the body runs on Dispatchers.IO because of flowOn.
 * CustomerParam's token and app version are read when the flow is collected, not when the method
 * is called.
 */
package com.ixvinix.pt.customerservice.service.digitallife.data

import android.util.Log
import com.ixvinix.pt.customerservice.CustomerParam
import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.api.DigitalLifeApi
import com.ixvinix.pt.customerservice.service.digitallife.domain.DigitalLifeRepository
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimDetail
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimGroup
import com.ixvinix.pt.customerservice.service.digitallife.domain.model.EsimInfoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException

/**
 * Implements DigitalLifeRepository over the injected DigitalLifeApi and keeps no state besides
 * that reference.
 */
class ActiveServiceRepository(private val apiService: DigitalLifeApi) : DigitalLifeRepository {

    /**
     * Sends a DA0002 request through verifyDeactivation, and Success carries the response's
     * copyWriting text; calling this only builds the flow, so no request goes out until it is
     * collected.
     */
    override suspend fun submitServiceRequest(
        serviceItem: String,
        serviceId: String,
        action: String,
        channel: String,
        serviceSeq: String?
    ): Flow<ApiResult<String>> {
        return flow<ApiResult<String>> {
            try {
                // The shared keys come first; serviceSeq is added only when it is neither null nor
                // empty, so both cases leave the key out of the query.
                val queryParams = HashMap<String, String>().apply {
                    put("token", CustomerParam.token)
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    put("type", "DA0002")
                    put("service_item", serviceItem)
                    put("service_id", serviceId)
                    put("action", action)
                    put("channel", channel)
                    if (!serviceSeq.isNullOrEmpty()) {
                        put("serviceSeq", serviceSeq)
                    }
                }

                val response = apiService.verifyDeactivation(queryParams)
                val resp = response.body()
                // A 2xx response with a null body fails this check and goes to the else branch,
                // just as a non-2xx response does.
                if (response.isSuccessful && resp != null) {
                    // isValid chooses Success or Error; both branches dereference data with !!, so
                    // a null data throws NullPointerException, which the catch below turns into
                    // Exception(null).
                    if (resp.isValid) {
                        emit(
                            ApiResult.Success(
                                resp.data!!.copyWriting
                            )
                        )
                    } else {
                        emit(
                            ApiResult.Error(resp.data!!.returnCode, resp.data!!.errorMessage)
                        )
                    }
                } else {
                    Log.d(TAG, "http status code(${response.code()}), body is null")
                    // This method passes a null message in both Exception paths and keeps the
                    // detail only in the log, while the two methods below put the detail into the
                    // result.
                    emit(ApiResult.Exception(null))
                }
            } catch (e: Exception) {
                // Every failure lands here, HttpException included, because this method has no
                // separate HttpException catch.
                Log.d(TAG, "exception error message = ${e.message}")
                emit(ApiResult.Exception(null))
            }
        }.onStart { emit(ApiResult.Loading()) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Sends a DL0008 request through getEsimInfo, and Success holds one EsimInfoItem for each
     * entry in data.list.
     */
    override suspend fun fetchServiceDetail(
        serviceItem: String
    ): Flow<ApiResult<List<EsimInfoItem>>> {
        return flow<ApiResult<List<EsimInfoItem>>> {
            try {
                val queryParams = HashMap<String, String>().apply {
                    put("token", CustomerParam.token)
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    put("type", "DL0008")
                    put("service_item", serviceItem)
                }
                val response = apiService.getEsimInfo(queryParams)
                val resp = response.body()
                if (response.isSuccessful && resp != null) {
                    // When hasData is false, the result is Error if data is present and Exception
                    // if data is null.
                    if (resp.hasData) {
                        val esimInfoItems = mutableListOf<EsimInfoItem>().apply {
                            // A null list gives an empty Success list, not an error; for example,
                            // two entries, one with three detail rows and one with a null list,
                            // give two items with 3 and 0 details.
                            resp.data!!.list?.forEach { item ->
                                val details = mutableListOf<EsimDetail>().apply {
                                    item.list?.forEach { detail ->
                                        add(
                                            EsimDetail(
                                                detail.column,
                                                detail.columnValue,
                                                detail.columnValueColor
                                            )
                                        )
                                    }
                                }
                                // serviceItem comes from the caller's argument, while iccid comes
                                // from each response entry.
                                add(
                                    EsimInfoItem(
                                        serviceItem,
                                        item.iccid,
                                        details
                                    )
                                )
                            }
                        }
                        emit(ApiResult.Success(esimInfoItems))
                    } else {
                        if (resp.data != null) {
                            // This Error uses errorDescription, whereas submitServiceRequest reads
                            // errorMessage.
                            emit(
                                ApiResult.Error(
                                    resp.data!!.returnCode,
                                    resp.data!!.errorDescription
                                )
                            )
                        } else {
                            emit(ApiResult.Exception("response data is null"))
                        }
                    }
                } else {
                    emit(ApiResult.Exception("http status code(${response.code()}), body is null"))
                }
            } catch (e: HttpException) {
                // HttpException is caught before the generic Exception so that its status code and
                // message go into the result text.
                emit(ApiResult.Exception("http status code(${e.code()}), ${e.message()}"))
            } catch (e: Exception) {
                emit(ApiResult.Exception(e.message))
            }
        }.onStart { emit(ApiResult.Loading()) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Sends a DL0009 request through getEsimHistory for one iccid and returns the response rows as
     * EsimGroup lists.
     */
    override suspend fun updateServiceStatus(
        serviceItem: String,
        iccid: String
    ): Flow<ApiResult<List<EsimGroup>>> {
        return flow<ApiResult<List<EsimGroup>>> {
            try {
                val queryParams = HashMap<String, String>().apply {
                    put("token", CustomerParam.token)
                    put("os", "android")
                    put("ver", CustomerParam.appVersion)
                    put("type", "DL0009")
                    put("service_item", serviceItem)
                    put("iccid", iccid)
                }
                val response = apiService.getEsimHistory(queryParams)
                val resp = response.body()
                if (response.isSuccessful && resp != null) {
                    if (resp.hasData) {
                        val esimHistory = mutableListOf<EsimGroup>().apply {
                            // Here data.list is a list of lists, and each inner list becomes one
                            // EsimGroup; for example, [[a,b],[c]] gives two groups with 2 and 1
                            // details.
                            resp.data!!.list?.forEach { parentList ->
                                val details = mutableListOf<EsimDetail>().apply {
                                    parentList.forEach { detail ->
                                        add(
                                            EsimDetail(
                                                detail.column,
                                                detail.columnValue,
                                                detail.columnValueColor
                                            )
                                        )
                                    }
                                }
                                add(EsimGroup(details))
                            }
                        }
                        emit(ApiResult.Success(esimHistory))
                    } else {
                        // This follows the same fallback as fetchServiceDetail: Error when data is
                        // present, Exception with a fixed message when data is null.
                        if (resp.data != null) {
                            emit(
                                ApiResult.Error(
                                    resp.data!!.returnCode,
                                    resp.data!!.errorDescription
                                )
                            )
                        } else {
                            emit(ApiResult.Exception("response data is null"))
                        }
                    }
                } else {
                    // The status code is put into the message, which is the only detail the caller
                    // gets for a non-2xx or empty response.
                    emit(ApiResult.Exception("http status code(${response.code()}), body is null"))
                }
            } catch (e: HttpException) {
                emit(ApiResult.Exception("http status code(${e.code()}), ${e.message()}"))
            } catch (e: Exception) {
                emit(ApiResult.Exception(e.message))
            }
        }.onStart { emit(ApiResult.Loading()) }
            .flowOn(Dispatchers.IO)
    }

    companion object {
        /**
         * Only submitServiceRequest's Log.d calls use this tag.
         */
        private const val TAG = "ActiveServiceRepository"
    }
}

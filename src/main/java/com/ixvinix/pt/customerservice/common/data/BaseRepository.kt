package com.ixvinix.pt.customerservice.common.data

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.common.AppLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

/**
 * Base of the Retrofit repositories: apiCall emits Loading, then runs the request on the IO
 * dispatcher and hands the parsed body to transform, which picks Success, Error or Exception. An
 * HTTP failure or an empty body becomes Error with the HTTP code; a thrown exception becomes
 * Exception.
 */
abstract class BaseRepository {

    protected val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    protected fun <T, R> apiCall(
        apiCall: suspend () -> Response<T>,
        transform: (T) -> ApiResult<R>,
    ): Flow<ApiResult<R>> = flow {
        @Suppress("UNCHECKED_CAST")
        emit(ApiResult.Loading.INSTANCE as ApiResult<R>)
        val response = apiCall()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            emit(transform(body))
        } else {
            emit(ApiResult.Error(response.code().toString(), response.message()))
        }
    }.catch { e ->
        AppLogger.logTagged(javaClass.simpleName, "apiCall failed: $e")
        emit(ApiResult.Exception(e.message ?: e.toString()))
    }.flowOn(Dispatchers.IO)
}

package com.ixvinix.pt.customerservice.api

import com.ixvinix.pt.customerservice.service.digitallife.data.model.EsimHistoryResponse
import com.ixvinix.pt.customerservice.service.digitallife.data.model.EsimInfoResponse
import com.ixvinix.pt.customerservice.service.digitallife.data.model.VerifyDeactivationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Kotlin form of DigitalLifeApi.java: its suspend functions are what the Kotlin repositories call.
 */
interface DigitalLifeApi {
    /**
     * getEsimInfo and getEsimHistory share this path and differ only in the params supplied. The
     * response class just picks how the body is parsed.
     */
    @GET("cs/API/QueryDigitalLife")
    suspend fun getEsimInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<EsimInfoResponse>

    @GET("cs/API/QueryDigitalLife")
    suspend fun getEsimHistory(
        @QueryMap params: HashMap<String, String>
    ): Response<EsimHistoryResponse>

    /**
     * This is sent as a GET, so its values go in the query string.
     */
    @GET("cs/API/ApplyDigitalLifeService")
    suspend fun verifyDeactivation(
        @QueryMap params: HashMap<String, String>
    ): Response<VerifyDeactivationResponse>
}

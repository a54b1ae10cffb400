package com.ixvinix.pt.customerservice.api

import com.ixvinix.pt.customerservice.rplus.data.model.RPlusAuthTokenResponse
import com.ixvinix.pt.customerservice.rplus.domain.RPlusEntrySwitchResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Kotlin form of RPlusApi.java: its suspend functions are what the Kotlin repositories call.
 */
interface RPlusApi {
    /**
     * The path uses lowercase "api", unlike cs/API/RPlus. URL paths can be case-sensitive, so keep it
     * as written. A null cs_code is left out of the query.
     */
    @GET("cs/api/Parameter")
    suspend fun getEntrySwitch(
        @Query("cs_code") cs_code: String
    ): Response<RPlusEntrySwitchResponse>

    @GET("cs/API/RPlus")
    suspend fun getAuthToken(
        @QueryMap params: HashMap<String, String>
    ): Response<RPlusAuthTokenResponse>
}

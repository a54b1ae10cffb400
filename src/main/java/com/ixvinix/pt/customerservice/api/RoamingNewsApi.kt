package com.ixvinix.pt.customerservice.api

import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Kotlin form of RoamingNewsApi.java: its suspend functions are what the Kotlin repositories call.
 */
interface RoamingNewsApi {
    /**
     * The news list is parsed into RoamingBannerResponse. Retrofit rejects null keys or values in
     * params.
     */
    @GET("cs/API/queryNewsList")
    suspend fun getNewsList(
        @QueryMap params: HashMap<String, String>
    ): Response<RoamingBannerResponse>
}

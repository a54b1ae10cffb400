package com.ixvinix.pt.customerservice.api

import com.ixvinix.pt.customerservice.service.esim.data.model.EsimActivationCodeResponse
import com.ixvinix.pt.customerservice.service.esim.data.model.EsimApplyInfoResponse
import com.ixvinix.pt.customerservice.service.esim.data.model.EsimApplyRecordResponse
import com.ixvinix.pt.customerservice.service.esim.data.model.EsimDiscountInfoResponse
import com.ixvinix.pt.customerservice.service.esim.data.model.EsimReapplyResponse
import com.ixvinix.pt.customerservice.service.esim.data.model.GetEkycUrlResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * All six calls use the one cs/API/ESIM path. The server can tell them apart only by the query
 * map, so each caller must fill params for the intended operation.
 * (Kotlin form of EsimApi.java: its suspend functions are what the Kotlin repositories call.)
 */
interface EsimApi {
    @GET("cs/API/ESIM")
    suspend fun getEkycUrl(
        @QueryMap params: HashMap<String, String>
    ): Response<GetEkycUrlResponse>

    @GET("cs/API/ESIM")
    suspend fun getActivationCode(
        @QueryMap params: HashMap<String, String>
    ): Response<EsimActivationCodeResponse>

    @GET("cs/API/ESIM")
    suspend fun getApplyInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<EsimApplyInfoResponse>

    /**
     * A reapply is made with a GET, so its inputs are carried in the query string rather than a
     * body.
     */
    @GET("cs/API/ESIM")
    suspend fun reapply(
        @QueryMap params: HashMap<String, String>
    ): Response<EsimReapplyResponse>

    @GET("cs/API/ESIM")
    suspend fun getApplyRecord(
        @QueryMap params: HashMap<String, String>
    ): Response<EsimApplyRecordResponse>

    @GET("cs/API/ESIM")
    suspend fun getDiscountInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<EsimDiscountInfoResponse>
}

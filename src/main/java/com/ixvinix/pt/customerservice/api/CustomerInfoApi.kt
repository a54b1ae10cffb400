/*
 * Declares the Retrofit endpoints the Kotlin repositories call, each a GET with all its arguments
 * passed as a query map. All but getPrepaidTopUp share one path, so those calls differ only by the
 * query entries and the response type they parse into. Each returns Retrofit's Response, letting
 * the caller check the HTTP status and a possibly null body instead of catching an exception for a
 * non-success code. Being suspend functions, they must be called from a coroutine.
 */
package com.ixvinix.pt.customerservice.api

import com.ixvinix.pt.customerservice.dashboard.billing.data.model.CheckUserTypeResponse
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.DashboardBillingInfoResponse
import com.ixvinix.pt.customerservice.home.unbilled.data.model.OneNumberCommunicationUsageResponse
import com.ixvinix.pt.customerservice.prepaid.numbersecret.data.model.NumberSecretStatusResponse
import com.ixvinix.pt.customerservice.prepaid.numbersecret.data.model.SetNumberSecretResponse
import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.PrepaidTopUpResponse
import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.VerifyNumberAndIdResponse
import com.ixvinix.pt.customerservice.setting.basic.data.model.ProfileRedirectUrlResponse
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.GeSimAndVoLteServiceResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Kotlin form of CustomerInfoApi.java: its suspend functions are what the Kotlin repositories call.
 */
interface CustomerInfoApi {
    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null key or value.
     */
    @GET("cs/API/CustomerInfo")
    suspend fun getUserType(
        @QueryMap params: HashMap<String, String>
    ): Response<CheckUserTypeResponse>

    @GET("cs/API/CustomerInfo")
    suspend fun getProfileRedirectUrl(
        @QueryMap params: HashMap<String, String>
    ): Response<ProfileRedirectUrlResponse>

    @GET("cs/API/CustomerInfo")
    suspend fun getGeSimAndVoLteService(
        @QueryMap params: HashMap<String, String>
    ): Response<GeSimAndVoLteServiceResponse>

    @GET("cs/API/CustomerInfo")
    suspend fun getVerifyNumberAndId(
        @QueryMap params: HashMap<String, String>
    ): Response<VerifyNumberAndIdResponse>

    @GET("cs/API/CustomerInfo")
    suspend fun getNumberSecretStatus(
        @QueryMap params: HashMap<String, String>
    ): Response<NumberSecretStatusResponse>

    @GET("cs/API/CustomerInfo")
    suspend fun getOneNumberCommunicationUsage(
        @QueryMap params: HashMap<String, String>
    ): Response<OneNumberCommunicationUsageResponse>

    /**
     * The only call on the RPProduct path; the rest go to CustomerInfo.
     */
    @GET("cs/API/RPProduct")
    suspend fun getPrepaidTopUp(
        @QueryMap params: HashMap<String, String>
    ): Response<PrepaidTopUpResponse>

    /**
     * Sent as a GET like the reads, so the change it makes is carried in the query map.
     */
    @GET("cs/API/CustomerInfo")
    suspend fun setNumberSecret(
        @QueryMap params: HashMap<String, String>
    ): Response<SetNumberSecretResponse>

    /**
     * The body parses into DashboardBillingInfoResponse; a failing status leaves the body null and
     * the error body in the Response.
     */
    @GET("cs/API/CustomerInfo")
    suspend fun getDashboardBillingInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<DashboardBillingInfoResponse>
}

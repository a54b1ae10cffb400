package com.ixvinix.pt.customerservice.api

import com.ixvinix.pt.customerservice.security.data.model.GetSecurityCodeSettingResponse
import com.ixvinix.pt.customerservice.security.data.model.SetSecurityCodeLockTimeResponse
import com.ixvinix.pt.customerservice.security.data.model.SetSecurityCodeResponse
import com.ixvinix.pt.customerservice.security.data.model.VerifyIdNumberResponse
import com.ixvinix.pt.customerservice.security.data.model.VerifySecurityCodeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * All five calls share cs/API/SecurityCode. Only the params map tells the server which operation
 * is meant, so each caller must fill it for that operation.
 * (Kotlin form of SecurityCodeApi.java: its suspend functions are what the Kotlin repository calls.)
 */
interface SecurityCodeApi {
    @GET("cs/API/SecurityCode")
    suspend fun verifyIdNumber(
        @QueryMap params: HashMap<String, String>
    ): Response<VerifyIdNumberResponse>

    /**
     * setLockTime and setSecurityCode change settings through GET, so every value they send
     * becomes part of the URL query string.
     */
    @GET("cs/API/SecurityCode")
    suspend fun setLockTime(
        @QueryMap params: HashMap<String, String>
    ): Response<SetSecurityCodeLockTimeResponse>

    @GET("cs/API/SecurityCode")
    suspend fun getSetting(
        @QueryMap params: HashMap<String, String>
    ): Response<GetSecurityCodeSettingResponse>

    @GET("cs/API/SecurityCode")
    suspend fun verifySecurityCode(
        @QueryMap params: HashMap<String, String>
    ): Response<VerifySecurityCodeResponse>

    @GET("cs/API/SecurityCode")
    suspend fun setSecurityCode(
        @QueryMap params: HashMap<String, String>
    ): Response<SetSecurityCodeResponse>
}

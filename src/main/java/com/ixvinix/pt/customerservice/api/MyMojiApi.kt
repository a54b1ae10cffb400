package com.ixvinix.pt.customerservice.api

import com.ixvinix.pt.customerservice.member.data.model.UploadMyMojiPicConfirmResponse
import com.ixvinix.pt.customerservice.member.data.model.UploadMyMojiPicResponse
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Kotlin form of MyMojiApi.java: its suspend functions are what the Kotlin repositories call.
 */
interface MyMojiApi {
    /**
     * The leading slash makes Retrofit resolve this against the host root, dropping any path in
     * the base URL.
     */
    @POST("/avatar/metaAvatarPicUploadUrl")
    @FormUrlEncoded
    suspend fun requestUploadUrl(
        @HeaderMap headerMap: Map<String, String>,
        @FieldMap fieldMap: Map<String, String>
    ): Response<UploadMyMojiPicResponse>

    /**
     * The same host-root rule applies here. fieldMap is sent as a form-encoded body and headerMap
     * as request headers, so neither may contain null values.
     */
    @POST("/avatar/metaAvatarPicUploadConfirm")
    @FormUrlEncoded
    suspend fun confirmUpload(
        @HeaderMap headerMap: Map<String, String>,
        @FieldMap fieldMap: Map<String, String>
    ): Response<UploadMyMojiPicConfirmResponse>
}

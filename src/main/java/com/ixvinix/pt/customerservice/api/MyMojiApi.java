/*
 * Declares two form-encoded POST calls for an avatar picture upload, each taking per-call headers
 * and form fields and suspending until the Response arrives.
 */
package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.member.data.model.UploadMyMojiPicConfirmResponse;
import com.ixvinix.pt.customerservice.member.data.model.UploadMyMojiPicResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface MyMojiApi {
    @POST("/avatar/metaAvatarPicUploadUrl")
    @FormUrlEncoded
    public Object requestUploadUrl(
        @HeaderMap Map<String, String> headerMap,
        @FieldMap Map<String, String> fieldMap,
        Continuation<? super Response<UploadMyMojiPicResponse>> continuation
    );

    @POST("/avatar/metaAvatarPicUploadConfirm")
    @FormUrlEncoded
    public Object confirmUpload(
        @HeaderMap Map<String, String> headerMap,
        @FieldMap Map<String, String> fieldMap,
        Continuation<? super Response<UploadMyMojiPicConfirmResponse>> continuation
    );
}

/*
 * Declares five Retrofit GET calls that share the SecurityCode path, each in the suspend-function
 * shape with a query map and a trailing Continuation. With path and method identical, only the
 * params map distinguishes checking an ID number, reading settings, verifying or setting the code,
 * and setting a lock time. The declared response model tells Retrofit how to decode each reply.
 */
package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.security.data.model.GetSecurityCodeSettingResponse;
import com.ixvinix.pt.customerservice.security.data.model.SetSecurityCodeLockTimeResponse;
import com.ixvinix.pt.customerservice.security.data.model.SetSecurityCodeResponse;
import com.ixvinix.pt.customerservice.security.data.model.VerifyIdNumberResponse;
import com.ixvinix.pt.customerservice.security.data.model.VerifySecurityCodeResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SecurityCodeApi {
    @GET("cs/API/SecurityCode")
    Object verifyIdNumber(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<VerifyIdNumberResponse>> continuation
    );
    @GET("cs/API/SecurityCode")
    Object setLockTime(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<SetSecurityCodeLockTimeResponse>> continuation
    );
    @GET("cs/API/SecurityCode")
    Object getSetting(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<GetSecurityCodeSettingResponse>> continuation
    );
    @GET("cs/API/SecurityCode")
    Object verifySecurityCode(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<VerifySecurityCodeResponse>> continuation
    );
    /**
     * Setting the code is still a GET, so the new value is carried in the query string.
     */
    @GET("cs/API/SecurityCode")
    Object setSecurityCode(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<SetSecurityCodeResponse>> continuation
    );

}

/*
 * Declares six Retrofit calls, all GET on the same ESIM path, each taking a query map and a
 * trailing Continuation so Kotlin code can call them as suspend functions. Because path and method
 * are identical, the params map alone selects the operation on the server. If the params and the
 * chosen method do not match, Retrofit converts the body into the wrong response model.
 */
package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.service.esim.data.model.EsimActivationCodeResponse;
import com.ixvinix.pt.customerservice.service.esim.data.model.EsimApplyInfoResponse;
import com.ixvinix.pt.customerservice.service.esim.data.model.EsimApplyRecordResponse;
import com.ixvinix.pt.customerservice.service.esim.data.model.EsimDiscountInfoResponse;
import com.ixvinix.pt.customerservice.service.esim.data.model.EsimReapplyResponse;
import com.ixvinix.pt.customerservice.service.esim.data.model.GetEkycUrlResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface EsimApi {
    @GET("cs/API/ESIM")
    Object getEkycUrl(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<GetEkycUrlResponse>> continuation
    );
    @GET("cs/API/ESIM")
    Object getActivationCode(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<EsimActivationCodeResponse>> continuation
    );
    @GET("cs/API/ESIM")
    Object getApplyInfo(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<EsimApplyInfoResponse>> continuation
    );
    /**
     * Sent as GET like the read calls, so its inputs are carried entirely in the query string.
     */
    @GET("cs/API/ESIM")
    Object reapply(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<EsimReapplyResponse>> continuation
    );
    @GET("cs/API/ESIM")
    Object getApplyRecord(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<EsimApplyRecordResponse>> continuation
    );
    @GET("cs/API/ESIM")
    Object getDiscountInfo(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<EsimDiscountInfoResponse>> continuation
    );

}

/*
 * Declares three Retrofit suspend-style GET calls. The two read calls share the QueryDigitalLife
 * path and are told apart only by their params and response model, while verifyDeactivation goes
 * to ApplyDigitalLifeService.
 */
package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.service.digitallife.data.model.EsimHistoryResponse;
import com.ixvinix.pt.customerservice.service.digitallife.data.model.EsimInfoResponse;
import com.ixvinix.pt.customerservice.service.digitallife.data.model.VerifyDeactivationResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface DigitalLifeApi {
    @GET("cs/API/QueryDigitalLife")
    Object getEsimInfo(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<EsimInfoResponse>> continuation
    );
    @GET("cs/API/QueryDigitalLife")
    Object getEsimHistory(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<EsimHistoryResponse>> continuation
    );
    /**
     * Sent as GET, so whatever the deactivation check needs must be in the params map.
     */
    @GET("cs/API/ApplyDigitalLifeService")
    Object verifyDeactivation(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<VerifyDeactivationResponse>> continuation
    );
}

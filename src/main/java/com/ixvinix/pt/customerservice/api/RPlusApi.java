/*
 * Declares two Retrofit suspend-style GET calls: an entry switch read from the Parameter path and
 * an auth token from the RPlus path.
 */
package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.rplus.data.model.RPlusAuthTokenResponse;
import com.ixvinix.pt.customerservice.rplus.domain.RPlusEntrySwitchResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RPlusApi {
 /**
  * Takes a single named query parameter; Retrofit drops it from the URL when cs_code is null.
  */
 @GET("cs/api/Parameter")
 Object getEntrySwitch(
         @Query("cs_code") String cs_code,
         Continuation<? super Response<RPlusEntrySwitchResponse>> continuation
 );

 @GET("cs/API/RPlus")
 Object getAuthToken(
                 @QueryMap HashMap<String, String> params,
                 Continuation<? super Response<RPlusAuthTokenResponse>> continuation
         );
}

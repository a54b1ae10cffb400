/*
 * Declares one Retrofit GET call that fetches the news list with caller-supplied query parameters,
 * suspending until the Response arrives.
 */
package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.roaming.data.model.RoamingBannerResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RoamingNewsApi {
   @GET("cs/API/queryNewsList")
   public Object getNewsList(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<RoamingBannerResponse>> continuation
   );

}

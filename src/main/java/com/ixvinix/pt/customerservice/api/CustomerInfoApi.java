/*
 * Declares Retrofit GET calls for customer account queries, written from Java in the shape of
 * Kotlin suspend functions. Each takes its query parameters as a map plus a trailing Continuation,
 * and returns Object so the coroutine machinery can either suspend or hand back the Response.
 * Eight of the nine calls share the CustomerInfo path and differ only in the response model. The
 * entries in the params map therefore choose what the server does, and the declared type decides
 * how the body is converted.
 */
package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.dashboard.billing.data.model.CheckUserTypeResponse;
import com.ixvinix.pt.customerservice.dashboard.billing.data.model.DashboardBillingInfoResponse;
import com.ixvinix.pt.customerservice.home.unbilled.data.model.OneNumberCommunicationUsageResponse;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.data.model.NumberSecretStatusResponse;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.data.model.SetNumberSecretResponse;
import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.PrepaidTopUpResponse;
import com.ixvinix.pt.customerservice.prepaid.pincode.data.model.VerifyNumberAndIdResponse;
import com.ixvinix.pt.customerservice.setting.basic.data.model.ProfileRedirectUrlResponse;
import com.ixvinix.pt.customerservice.setting.msisdn.data.model.GeSimAndVoLteServiceResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CustomerInfoApi {

    /**
     * Every map entry becomes a query parameter. Retrofit rejects null keys or values in a
     * QueryMap with an exception when the call is built.
     */
    @GET("cs/API/CustomerInfo")
    Object getUserType(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<CheckUserTypeResponse>> continuation
    );
    @GET("cs/API/CustomerInfo")
    Object getProfileRedirectUrl(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<ProfileRedirectUrlResponse>> continuation
    );
    @GET("cs/API/CustomerInfo")
    Object getGeSimAndVoLteService(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<GeSimAndVoLteServiceResponse>> continuation
    );
    @GET("cs/API/CustomerInfo")
    Object getVerifyNumberAndId(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<VerifyNumberAndIdResponse>> continuation
    );
    @GET("cs/API/CustomerInfo")
    Object getNumberSecretStatus(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<NumberSecretStatusResponse>> continuation
    );
    @GET("cs/API/CustomerInfo")
    Object getOneNumberCommunicationUsage(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<OneNumberCommunicationUsageResponse>> continuation
    );
    /**
     * The only call here that goes to the RPProduct path rather than CustomerInfo.
     */
    @GET("cs/API/RPProduct")
    Object getPrepaidTopUp(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<PrepaidTopUpResponse>> continuation
    );
    /**
     * Although this sets a value, it goes out as GET, so all its inputs travel in the query
     * string.
     */
    @GET("cs/API/CustomerInfo")
    Object setNumberSecret(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<SetNumberSecretResponse>> continuation
    );
    @GET("cs/API/CustomerInfo")
    Object getDashboardBillingInfo(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<DashboardBillingInfoResponse>> continuation
    );
}

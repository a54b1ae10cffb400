/*
 * Declares the Retrofit calls for parking fee collection, in the Java form of Kotlin suspend
 * functions: a query map or a request object, followed by a Continuation. These paths carry no
 * cs/API prefix and resolve directly under the base URL.
 */
package com.ixvinix.pt.customerservice.api;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.ParkingFeeConfigResponse;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceResponse;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingChargeHistoryResponse;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingFeeConfigsResponse;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingInfoDetailResponse;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingInfoResponse;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.GetParkingChargeFiltersResponse;
import com.ixvinix.pt.customerservice.service.customer.data.CheckParkingFeeUserStatusResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ParkingFeeApi {

    /**
     * 停車繳費
     * Update parking service status
     */
    @POST("parkingfee/updateParkingService")
    Object updateParkingService(
            @Body UpdateParkingServiceRequest request,
            Continuation<? super Response<UpdateParkingServiceResponse>> continuation
    );
    /**
     * Hits the same parkingInfo path as getParkingInfo but decodes the reply into a different
     * model, so a change to that reply has to suit both.
     */
    @GET("parkingfee/parkingInfo")
    Object getParkingInfoDetail(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingInfoDetailResponse>> continuation
    );

    @GET("parkingfee/parkingChargeHistory")
    Object getParkingChargeHistory(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<GetParkingChargeHistoryResponse>> continuation
    );

    /**
     * Uses the same configs path as getParkingFeeConfig further down, which reads the reply into
     * the addVehicle model instead; both models must stay compatible with the one reply.
     */
    @GET("parkingfee/configs")
    Object getParkingFeeConfigs(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<GetParkingFeeConfigsResponse>> continuation
    );

    @GET("parkingfee/checkUserStatus")
    Object checkUserStatus(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<CheckParkingFeeUserStatusResponse>> continuation
    );
    @GET("parkingfee/parkingChargeFilters")
     Object getParkingChargeFilters(
             @QueryMap HashMap<String, String> params,
             Continuation<? super Response<GetParkingChargeFiltersResponse>> continuation
     );

    @GET("parkingfee/parkingInfo")
    Object getParkingInfo(
            @QueryMap HashMap<String, String> params,
            Continuation<? super Response<GetParkingInfoResponse>> continuation
    );

    @GET("parkingfee/configs")
    Object getParkingFeeConfig(
        @QueryMap HashMap<String, String> params,
        Continuation<? super Response<ParkingFeeConfigResponse>> continuation
    );



}

package com.ixvinix.pt.customerservice.api

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.ParkingFeeConfigResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingChargeHistoryResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingFeeConfigsResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingInfoDetailResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingInfoResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.GetParkingChargeFiltersResponse
import com.ixvinix.pt.customerservice.service.customer.data.CheckParkingFeeUserStatusResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Paths here have no leading slash, so Retrofit appends them to the base URL's path.
 * updateParkingService sends its request as a body encoded by the Retrofit instance's converter.
 * The other methods send only query values.
 * (Kotlin form of ParkingFeeApi.java: its suspend functions are what the Kotlin repositories call.)
 */
interface ParkingFeeApi {

    /**
     * 停車繳費
     * Update parking service status
     */
    @POST("parkingfee/updateParkingService")
    suspend fun updateParkingService(
        @Body request: UpdateParkingServiceRequest
    ): Response<UpdateParkingServiceResponse>

    /**
     * getParkingInfo below hits this same path with another response class. The caller must pick
     * the method whose class matches what its params ask for.
     */
    @GET("parkingfee/parkingInfo")
    suspend fun getParkingInfoDetail(
        @QueryMap params: HashMap<String, String>
    ): Response<GetParkingInfoDetailResponse>

    @GET("parkingfee/parkingChargeHistory")
    suspend fun getParkingChargeHistory(
        @QueryMap params: HashMap<String, String>
    ): Response<GetParkingChargeHistoryResponse>

    /**
     * getParkingFeeConfig below also reads parkingfee/configs but parses into a different class,
     * so a path change must touch both.
     */
    @GET("parkingfee/configs")
    suspend fun getParkingFeeConfigs(
        @QueryMap params: HashMap<String, String>
    ): Response<GetParkingFeeConfigsResponse>

    @GET("parkingfee/checkUserStatus")
    suspend fun checkUserStatus(
        @QueryMap params: HashMap<String, String>
    ): Response<CheckParkingFeeUserStatusResponse>

    @GET("parkingfee/parkingChargeFilters")
    suspend fun getParkingChargeFilters(
        @QueryMap params: HashMap<String, String>
    ): Response<GetParkingChargeFiltersResponse>

    /**
     * This uses the same path as getParkingInfoDetail.
     */
    @GET("parkingfee/parkingInfo")
    suspend fun getParkingInfo(
        @QueryMap params: HashMap<String, String>
    ): Response<GetParkingInfoResponse>

    /**
     * This uses the same path as getParkingFeeConfigs but parses into the addVehicle config model.
     */
    @GET("parkingfee/configs")
    suspend fun getParkingFeeConfig(
        @QueryMap params: HashMap<String, String>
    ): Response<ParkingFeeConfigResponse>
}

package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository

import com.ixvinix.pt.customerservice.api.ApiResult
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.ParkingFeeConfigResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceRequest
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.data.model.UpdateParkingServiceResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.ParkingPaymentInfo
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.model.Vehicle
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.model.response.GetParkingInfoDetailResponse
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.data.model.ParkingFiltersData
import kotlinx.coroutines.flow.Flow

/**
 * Parking-fee data. Every call is a flow that emits Loading, then one Success, Error or Exception.
 * (Kotlin form of ParkingFeeRepository.java, whose Continuation-taking methods Kotlin callers
 * cannot call as suspend functions.)
 */
interface ParkingFeeRepository {
    /** PKF006: the city, period and vehicle filters of the payment history. */
    suspend fun fetchVehicles(): Flow<ApiResult<ParkingFiltersData>>

    /** The CITY_RANKING config. */
    suspend fun fetchParkingVehicles(): Flow<ApiResult<ParkingFeeConfigResponse>>

    suspend fun updateParkingService(request: UpdateParkingServiceRequest): Flow<ApiResult<UpdateParkingServiceResponse>>

    /** PKF002: the cities a vehicle is bound in. */
    suspend fun queryParkingFee(carId: String, carKind: String): Flow<ApiResult<GetParkingInfoDetailResponse>>

    /**
     * PKF005: credit and payment records; a null filter is left out of the query.
     */
    suspend fun queryParkingRecords(
        productPriceId: String?,
        period: String?,
        carId: String?,
        page: Int?,
        count: Int?,
    ): Flow<ApiResult<ParkingPaymentInfo>>

    /** The FAQ_URL config value. */
    suspend fun fetchParkingStatus(): Flow<ApiResult<String>>

    /** PKF001: the bound vehicles. */
    suspend fun fetchPaymentMethods(): Flow<ApiResult<List<Vehicle>>>

    /** The AGREE_TERMS config value. */
    suspend fun fetchUserVehicles(): Flow<ApiResult<String>>

    /** The BINDING_VEHICLE_WORDING config value. */
    suspend fun fetchParkingRules(): Flow<ApiResult<String>>
}

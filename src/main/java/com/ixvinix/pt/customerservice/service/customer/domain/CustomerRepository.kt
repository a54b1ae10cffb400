package com.ixvinix.pt.customerservice.service.customer.domain

interface CustomerRepository {
    /**
     * PKF008: whether the parking fee service may be used by this account; null when the request
     * failed.
     */
    suspend fun checkParkingFeeAvailable(): ParkingFeeFuncStatus?
}

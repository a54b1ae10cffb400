package com.ixvinix.pt.customerservice.service.customer.domain

/** The parking fee check: available, or not with the server's message. */
data class ParkingFeeFuncStatus(
    val available: Boolean,
    val errorMsg: String?
)

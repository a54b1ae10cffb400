package com.ixvinix.pt.customerservice.adapter

/**
 * State of one number slot in NumberInputAdapter. The adapter keeps each slot's code in statuses.
 */
enum class RequestState(val code: String) {
    Normal("normal"),
    Edit("edit"),
    ApiWait("api_wait"),
    ApiSuccess("api_success"),
    ApiFail("api_fail")
}

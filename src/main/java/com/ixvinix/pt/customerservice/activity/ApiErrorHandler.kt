package com.ixvinix.pt.customerservice.activity

import com.ixvinix.pt.customerservice.models.APIError

/**
 * Callback for API errors, which are ignored
 */
internal object ApiErrorHandler : (APIError) -> Unit {
    /**
     * Every APIError is dropped, with no logging or UI.
     */
    override fun invoke(error: APIError) {
    }
}

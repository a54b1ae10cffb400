package com.ixvinix.pt.customerservice.activity

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.util.ApiCallback
import org.json.JSONObject

/**
 * Empty callback for API calls that don't require response handling
 */
internal class EmptyResponseCallback : ApiCallback {
    /**
     * The response, failure and error are all discarded, so nothing from this call ever reaches
     * the caller.
     */
    override fun onComplete(response: JSONObject) {
        // No-op
    }

    override fun onFail(error: CsVolleyError) {
        // No-op
    }

    override fun onError(
        error: VolleyError,
        errorCode: String,
        errorMsg: String,
        errMSgDesc: String
    ) {
        // No-op
    }
}

/*
 * Satisfies ApiCallback for requests whose outcome is not used: success, failure and error all
 * return without doing anything.
 */
package com.ixvinix.pt.customerservice.activity

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.util.ApiCallback
import org.json.JSONObject

/**
 * No-op callback for fire-and-forget API calls
 */
internal class NoOpResponseCallback : ApiCallback {
    override fun onComplete(response: JSONObject) {
        // Fire-and-forget: intentionally no action
    }

    /**
     * Both failure paths are ignored as well, so a failed call leaves no trace here.
     */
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

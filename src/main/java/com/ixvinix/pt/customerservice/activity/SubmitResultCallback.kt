/*
 * Saves the string returned by a submit request into preferences under the key followed by
 * _submit.
 */
package com.ixvinix.pt.customerservice.activity

import com.android.volley.VolleyError
import com.ixvinix.pt.customerservice.CsVolleyError
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper
import com.ixvinix.pt.customerservice.util.StringResponseCallback

/**
 * Callback that stores a submit result
 */
internal class SubmitResultCallback(
    private val activity: MainActivity,
    private val key: String?
) : StringResponseCallback {
    override fun onComplete(result: String?) {
        // A null key produces the literal entry null_submit; failures and errors store nothing.
        PreferenceHelper.getInstance(activity.mActivity)
            .putString(key + "_submit", result)
    }

    override fun onFail(errResponse: CsVolleyError?) {
    }

    override fun onError(error: VolleyError?) {
    }
}

/*
 * Listener that ignores every outcome of a request; ServiceRepository.loadQuestion uses it, so
 * that call's reply, failure and error reach no caller.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyResponseListener implements ApiCallback {
    EmptyResponseListener() {
    }

    @Override
    public void onFail(CsVolleyError error) {
    }

    @Override
    public void onError(VolleyError error, String status, String message, String details) {
    }

    @Override
    public void onComplete(JSONObject response) {
        // The one action taken here: a null response still throws, as it does in the other
        // listeners.
        Intrinsics.checkNotNullParameter(response, "response");
    }
}

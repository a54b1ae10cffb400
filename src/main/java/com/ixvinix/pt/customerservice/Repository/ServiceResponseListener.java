/*
 * Forwards the reply of ServiceRepository.loadService to a PlanResultCallback. A completed JSON
 * reply is parsed into the OpenUrlInfo2 that built the download URL, and that object goes to
 * onSuccess. A CsVolleyError yields the generic localized system-error text via onMessage, and a
 * server error yields an APIError via onApiError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OpenUrlInfo2;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceResponseListener implements ApiCallback {
    final PlanResultCallback callback;
    final OpenUrlInfo2 openUrlInfo2;
    final ServiceRepository repository;

    ServiceResponseListener(OpenUrlInfo2 openUrlInfo2, PlanResultCallback callback, ServiceRepository repository) {
        this.openUrlInfo2 = openUrlInfo2;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onFail(CsVolleyError error) {
        // The error detail is dropped; the text comes from the resources of the repository's
        // activity.
        String string = ServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.callback.onMessage(string);
    }

    @Override
    public void onError(VolleyError error, String status, String message, String details) {
        APIError result = new APIError();
        // Each part is copied only if non-null; status fills the APIError code.
        if (details != null) {
            result.setDetails(details);
        }
        if (message != null) {
            result.setMessage(message);
        }
        if (status != null) {
            result.setCode(status);
        }
        this.callback.onApiError(result);
    }

    @Override
    public void onComplete(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Parse before onSuccess, which receives this same instance.
        this.openUrlInfo2.parseResponse(response);
        this.callback.onSuccess(this.openUrlInfo2);
    }
}

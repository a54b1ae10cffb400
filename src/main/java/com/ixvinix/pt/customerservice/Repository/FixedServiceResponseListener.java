/*
 * Routes the reply of ServiceRepository.loadFixedService to an InvoiceResultCallback. A completed
 * JSON reply is parsed into the CsStatus the repository created, and that same object goes to
 * onSuccess. A transport failure becomes a generic localized message via onMessage, and a server
 * error becomes an APIError via onApiError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CsStatus;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class FixedServiceResponseListener implements ApiCallback {
    final InvoiceResultCallback callback;
    final CsStatus csStatus;
    final ServiceRepository repository;

    FixedServiceResponseListener(CsStatus csStatus, InvoiceResultCallback callback, ServiceRepository repository) {
        this.csStatus = csStatus;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onFail(CsVolleyError error) {
        // The CsVolleyError is dropped; the caller sees only the shared system-error string, read
        // from the repository's activity.
        String string = ServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.callback.onMessage(string);
    }

    @Override
    public void onError(VolleyError error, String status, String message, String details) {
        APIError result = new APIError();
        // Each part is copied only when non-null, so missing ones keep APIError's defaults; status
        // is stored as the code.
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
        this.csStatus.parse(response);
        this.callback.onSuccess(this.csStatus);
    }
}

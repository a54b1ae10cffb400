/*
 * Delivers the reply of ServiceRepository.loadServiceById to a ListListener. A completed JSON
 * reply is parsed into the CsInfoQuery that built the inquiry URL, and that instance goes to
 * onSuccess. A CsVolleyError turns into a generic localized text for onSystemError, and a server
 * error turns into an APIError for onApiError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CsInfoQuery;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceByIdResponseListener implements ApiCallback {
    final ListListener callback;
    final CsInfoQuery csInfoQuery;
    final ServiceRepository repository;

    ServiceByIdResponseListener(CsInfoQuery csInfoQuery, ListListener callback, ServiceRepository repository) {
        this.csInfoQuery = csInfoQuery;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onFail(CsVolleyError error) {
        String string = ServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.callback.onSystemError(string);
    }

    @Override
    public void onError(VolleyError error, String status, String message, String details) {
        APIError result = new APIError();
        // A null status, message or details leaves the matching APIError field untouched; status
        // maps to code.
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
        // The parse fills the object that onSuccess receives, so this order matters.
        this.csInfoQuery.parse(response);
        this.callback.onSuccess(this.csInfoQuery);
    }
}

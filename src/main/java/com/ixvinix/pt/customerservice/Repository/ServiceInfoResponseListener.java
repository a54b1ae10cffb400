/*
 * Connects the reply of ServiceRepository.loadServiceInfo to a ServiceCallback. A completed JSON
 * reply is parsed into the ServiceDetailModel that built the URL, and that instance goes to
 * onSuccess. Server errors reach onError as an APIError, and transport failures reach onFailure as
 * the generic localized system-error text.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ServiceDetailModel;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceInfoResponseListener implements ApiCallback {
    final ServiceCallback callback;
    final ServiceDetailModel detailModel;
    final ServiceRepository repository;

    ServiceInfoResponseListener(ServiceDetailModel detailModel, ServiceCallback callback, ServiceRepository repository) {
        this.detailModel = detailModel;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onComplete(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // parseResponse must run first, because onSuccess gets this same object.
        this.detailModel.parseResponse(response);
        this.callback.onSuccess(this.detailModel);
    }

    @Override
    public void onError(VolleyError error, String status, String message, String details) {
        APIError result = new APIError();
        // Fields are set only for non-null arguments; the status string is stored as the code.
        if (details != null) {
            result.setDetails(details);
        }
        if (message != null) {
            result.setMessage(message);
        }
        if (status != null) {
            result.setCode(status);
        }
        this.callback.onError(result);
    }

    @Override
    public void onFail(CsVolleyError error) {
        // The content of the CsVolleyError is not forwarded; the text is looked up through the
        // repository's activity.
        String string = ServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.callback.onFailure(string);
    }
}

/*
 * Turns the ApiCallback events of the card-list request from requestDetail into ClientCallback
 * calls. On success the CardListResponse created for the request is parsed from the JSON and
 * passed to onSuccess. A server error is copied into an APIError for onError, and a transport
 * failure becomes a localized message for onFailure.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CardListResponse;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DetailApiCallback implements ApiCallback {
    final CardListResponse model;
    final ClientCallback callback;
    final CustomerServiceRepository repository;

    DetailApiCallback(CardListResponse model, ClientCallback callback, CustomerServiceRepository repository) {
        this.model = model;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onComplete(JSONObject response) {
        // Throws before parsing if the network layer delivers a null response, so parseResponse
        // never sees null.
        Intrinsics.checkNotNullParameter(response, "response");
        model.parseResponse(response);
        callback.onSuccess(model);
    }

    @Override
    public void onError(com.android.volley.VolleyError error,String code, String message, String details) {
        // Null arguments are skipped rather than stored, so the APIError keeps its defaults for
        // whichever of code, message or details is missing.
        APIError apiError = new APIError();
        if (details != null) {
            apiError.setDetails(details);
        }
        if (message != null) {
            apiError.setMessage(message);
        }
        if (code != null) {
            apiError.setCode(code);
        }
        callback.onError(apiError);
    }

    @Override
    public void onFail(CsVolleyError error) {
        // The failure detail is dropped in favour of the fixed systemerror string, resolved from
        // the repository's activity when the failure occurs.
        String string = CustomerServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
         Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
         this.callback.onFailure(string);
    }
}

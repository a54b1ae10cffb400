/*
 * Relays the response to requestSummary, the one request sent without logging its URL, to a
 * KeyResultCallback. On success the JSON is applied with updateFromJson to the PromotionData
 * created for the request, and that instance is passed to onSuccess. Server errors become an
 * APIError for onApiError; transport failures become the generic systemerror text for onMessage.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.PromotionData;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryCallback implements ApiCallback {
    final PromotionData model;
    final KeyResultCallback callback;
    final CustomerServiceRepository repository;

    SummaryCallback(PromotionData model, KeyResultCallback callback, CustomerServiceRepository repository) {
        this.model = model;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onComplete(JSONObject response) {
        // A null response throws here, before updateFromJson is called.
        Intrinsics.checkNotNullParameter(response, "response");
        model.updateFromJson(response);
        callback.onSuccess(model);
    }

    @Override
    public void onError(com.android.volley.VolleyError error,String code, String message, String details) {
        // Only non-null code, message and details are copied into the APIError; the VolleyError is
        // dropped.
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
        callback.onApiError(apiError);
    }

    @Override
    public void onFail(CsVolleyError error) {
        // All transport failures map to one localized string read through the repository's
        // activity, so error detail never reaches the listener.
        String string = CustomerServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
         Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
         this.callback.onMessage(string);
    }
}

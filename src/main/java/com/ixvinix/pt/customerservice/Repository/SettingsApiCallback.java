/*
 * Turns an ApiCallback into calls on a SettingsResultListener. A successful JSON response is
 * parsed into the given DigitalApplyStatusResponse, which is then passed to onSuccess. An error's
 * code, message and details become an APIError for onError. A failure sends the repository
 * activity's systemerror string to onFailure.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.DigitalApplyStatusResponse;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsApiCallback implements ApiCallback {
    final DigitalApplyStatusResponse model;
    final com.ixvinix.pt.customerservice.Repository.SettingsResultListener callback;
    final CustomerServiceRepository repository;

    SettingsApiCallback(DigitalApplyStatusResponse model, com.ixvinix.pt.customerservice.Repository.SettingsResultListener callback, CustomerServiceRepository repository) {
        this.model = model;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onComplete(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // parseResponse runs before onSuccess, so the listener gets the model already filled from
        // this response.
        model.parseResponse(response);
        callback.onSuccess(model);
    }

    @Override
    public void onError(com.android.volley.VolleyError error,String code, String message, String details) {
        // Each null argument is skipped, so that APIError field keeps whatever default APIError
        // gives it.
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
        com.ixvinix.pt.customerservice.Repository.SettingsResultListener settingsResultListener =
                this.callback;
        // The failure text comes from the repository's activity resources, not from the
        // CsVolleyError.
        String string = CustomerServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
         Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
         settingsResultListener.onFailure(string);
    }
}

/*
 * Turns the outcome of requestStatus into ProjectDSecondResultCallback calls. On success the JSON
 * is fed to parseJson on the OpenUrlInfo that produced the request URL, and that same object is
 * passed to onSuccess. Server errors become an APIError for onApiError, and transport failures are
 * replaced by the localized systemerror text for onMessage.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OpenUrlInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class StatusCallback implements ApiCallback {
    final OpenUrlInfo model;
    final ProjectDSecondResultCallback callback;
    final CustomerServiceRepository repository;

    StatusCallback(OpenUrlInfo model, ProjectDSecondResultCallback callback, CustomerServiceRepository repository) {
        this.model = model;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onComplete(JSONObject response) {
        // Throws on a null response, so parseJson is only reached with a real JSON object.
        Intrinsics.checkNotNullParameter(response, "response");
        model.parseJson(response);
        callback.onSuccess(model);
    }

    @Override
    public void onError(com.android.volley.VolleyError error,String code, String message, String details) {
        // Each error field is copied only when the caller supplied it, so null inputs leave
        // APIError's defaults in place.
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
        // The failure object is ignored; the message always comes from the systemerror resource
        // via the repository's activity.
        String string = CustomerServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
         Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
         this.callback.onMessage(string);
    }
}

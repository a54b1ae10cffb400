/*
 * Handles the reply of PrivacyRepository.requestData for a DcbResultCallback. A completed JSON
 * reply updates the PromNoticeData that the repository built the URL from, and that instance goes
 * to onSuccess. Transport failures become a localized system-error text via onMessage, and server
 * errors become an APIError via onApiError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.PromNoticeData;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyResponseListener implements ApiCallback {
    final DcbResultCallback callback;
    final PromNoticeData promNoticeData;
    final PrivacyRepository repository;

    PrivacyResponseListener(PromNoticeData promNoticeData, DcbResultCallback callback, PrivacyRepository repository) {
        this.promNoticeData = promNoticeData;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onFail(CsVolleyError error) {
        // The error object is not passed on; the message always comes from the resources of the
        // repository's activity.
        String string = PrivacyRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.callback.onMessage(string);
    }

    @Override
    public void onError(VolleyError error, String status, String message, String details) {
        APIError result = new APIError();
        // A null status, message or details is skipped, leaving that APIError field at its
        // default.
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
        // Update first, because onSuccess receives this same filled instance.
        this.promNoticeData.updateFromJson(response);
        this.callback.onSuccess(this.promNoticeData);
    }
}

/*
 * Delivers the reply of ServiceRepository.loadQuestionInfo to a QueryListener. The ServiceAction
 * the repository used to build the URL is filled from a completed JSON reply and passed to
 * onSuccess. Transport failures map to onSystemError with a generic localized text, and server
 * errors map to onApiError with an APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ServiceAction;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionInfoResponseListener implements ApiCallback {
    final QueryListener callback;
    final ServiceAction serviceAction;
    final ServiceRepository repository;

    QuestionInfoResponseListener(ServiceAction serviceAction, QueryListener callback, ServiceRepository repository) {
        this.serviceAction = serviceAction;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onFail(CsVolleyError error) {
        // Whatever the CsVolleyError holds, the listener gets only the system-error string.
        String string = ServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.callback.onSystemError(string);
    }

    @Override
    public void onError(VolleyError error, String status, String message, String details) {
        APIError result = new APIError();
        // Only non-null arguments are copied; status becomes the APIError code.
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
        // Parse before notifying, since the listener reads this same ServiceAction object.
        this.serviceAction.parse(response);
        this.callback.onSuccess(this.serviceAction);
    }
}

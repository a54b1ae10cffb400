/*
 * Hands the reply of ServiceRepository.loadServiceItem to an ItemListener. A completed JSON reply
 * is parsed by parseQuestions into the SurveyQuestions that built the URL, and that object goes to
 * onSuccess. Server errors become an APIError for onApiError, and a CsVolleyError becomes the
 * generic localized text for onSystemError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.SurveyQuestions;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceItemResponseListener implements ApiCallback {
    final ItemListener callback;
    final SurveyQuestions surveyQuestions;
    final ServiceRepository repository;

    ServiceItemResponseListener(SurveyQuestions surveyQuestions, ItemListener callback, ServiceRepository repository) {
        this.surveyQuestions = surveyQuestions;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onError(VolleyError error, String status, String message, String details) {
        APIError result = new APIError();
        // Null arguments are skipped, so those APIError fields keep their defaults; status is
        // stored as the code.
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
        // Parsing fills the instance that onSuccess receives, so it must come first.
        this.surveyQuestions.parseQuestions(response);
        this.callback.onSuccess(this.surveyQuestions);
    }

    @Override
    public void onFail(CsVolleyError error) {
        // Only the fixed system-error string reaches the listener.
        String string = ServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.callback.onSystemError(string);
    }
}

/*
 * Adapts an ApiCallback reply to a SummaryResultListener. A successful JSON reply is parsed into
 * the supplied CustomerInfo and passed on, a server error becomes an APIError, and a transport
 * failure becomes a localized system-error string. The model is filled in place, so the same
 * CustomerInfo instance reaches onSuccess.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CustomerInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryApiCallback implements ApiCallback {
    final CustomerInfo model;
    final SummaryResultListener callback;
    final CustomerServiceRepository repository;

    HistoryApiCallback(CustomerInfo model, SummaryResultListener callback, CustomerServiceRepository repository) {
        this.model = model;
        this.callback = callback;
        this.repository = repository;
    }

    @Override
    public void onComplete(JSONObject response) {
        // A null response throws here before the model is touched.
        Intrinsics.checkNotNullParameter(response, "response");
        model.parse(response);
        callback.onSuccess(model);
    }

    @Override
    public void onError(com.android.volley.VolleyError error,String code, String message, String details) {
        APIError apiError = new APIError();
        // Only non-null parts are copied, so APIError keeps its own defaults for anything the
        // server left out.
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
        // The repository's activity supplies the resources for the message.
        String string = CustomerServiceRepository.getActivity(this.repository).getResources().getString(R.string.systemerror);
         Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
         this.callback.onFailure(string);
    }
}

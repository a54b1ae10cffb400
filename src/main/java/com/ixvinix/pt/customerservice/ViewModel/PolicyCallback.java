/*
 * Turns the outcome of one policy request into a PolicyResult on the view model's LiveData.
 * PolicyViewModel.openPolicy creates it with a fresh PolicyInfo. A parsed response becomes
 * PolicySuccess, a server-reported error becomes PolicyError, and any other failure becomes
 * PolicyFailure with a localized message.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.PolicyInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

public final class PolicyCallback implements ApiCallback {
    final PolicyInfo data;
    final PolicyViewModel viewModel;
    final Activity activity;

    PolicyCallback(PolicyInfo data, PolicyViewModel viewModel, Activity activity) {
        this.data = data;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onComplete(JSONObject response) {
        // Fills the same PolicyInfo that built the request URL, then publishes it. Because
        // setValue is used, this must run on the main thread.
        this.data.parseResponse(response);
        viewModel.getResult().setValue(new PolicyViewModel.PolicyResult.PolicySuccess(this.data));
    }

    @Override
    public void onError(VolleyError volleyError, String errorCode, String message, String errorDetail) {
        APIError error = new APIError();
        // Only non-null parts are copied, so any missing part keeps APIError's default.
        if (errorDetail != null)  error.setDetails(errorDetail);
        if (message != null)  error.setMessage(message);
        if (errorCode != null)  error.setCode(errorCode);
        viewModel.getResult().setValue(new PolicyViewModel.PolicyResult.PolicyError(error));
    }

    @Override
    public void onFail(CsVolleyError error) {
        // Every failure maps to the single systemerror string, whatever the CsVolleyError holds.
        viewModel.getResult().setValue(new PolicyViewModel.PolicyResult.PolicyFailure(activity.getResources().getString(R.string.systemerror)));
    }
}

/*
 * Converts the outcome of one trial-plan request into a QueueResult on QueueViewModel's LiveData.
 * openQueue creates it with a fresh TrialPlanInfo. A parsed response becomes QueueSuccess, a
 * server-reported error becomes QueueError, and any other failure becomes QueueFailure with a
 * localized message.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.TrialPlanInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

public final class QueueCallback implements ApiCallback {
    final TrialPlanInfo data;
    final QueueViewModel viewModel;
    final Activity activity;

    QueueCallback(TrialPlanInfo data, QueueViewModel viewModel, Activity activity) {
        this.data = data;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onComplete(JSONObject response) {
        // parseJson fills the TrialPlanInfo created in openQueue, which is then wrapped as
        // QueueSuccess. setValue must be called on the main thread.
        this.data.parseJson(response);
        this.viewModel.getResult().setValue(new QueueViewModel.QueueResult.QueueSuccess(this.data));
    }

    @Override
    public void onError(VolleyError volleyError, String errorCode, String message, String errorDetail) {
        APIError error = new APIError();
        // Null arguments are skipped, leaving APIError's defaults in place.
        if (errorDetail != null)  error.setDetails(errorDetail);
        if (message != null)  error.setMessage(message);
        if (errorCode != null)  error.setCode(errorCode);
        viewModel.getResult().setValue(new QueueViewModel.QueueResult.QueueError(error));
    }

    @Override
    public void onFail(CsVolleyError error) {
        // The error argument is not read; every failure shows the same systemerror text.
        this.viewModel.getResult().setValue(new QueueViewModel.QueueResult.QueueFailure(activity.getResources().getString(R.string.systemerror)));
    }
}

/*
 * Receives the outcome of the request started by ActivityRequestViewModel.fetchData and turns it
 * into a Result on that view model's LiveData. The three ApiCallback methods map onComplete to
 * Success, onError to Error and onFail to Failure. It holds the config created for that one
 * request, so onComplete fills and publishes the same object the view model built.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CustomerServiceConfig;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class RequestCallback implements ApiCallback {
    final CustomerServiceConfig config;
    final ActivityRequestViewModel viewModel;
    final AppCompatActivity activity;
    RequestCallback(CustomerServiceConfig customerServiceConfig, ActivityRequestViewModel fetchViewModel, AppCompatActivity fetchActivity) {
        this.config = customerServiceConfig;
        this.viewModel = fetchViewModel;
        this.activity = fetchActivity;
    }

    /**
     * Parses before publishing, so observers receive a config that already holds the response
     * data. setValue requires ApiClient to call this on the main thread.
     */
    public void onComplete(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
        config.parseConfig(response);
        viewModel.getResult().setValue(new ActivityRequestViewModel.Result.Success(this.config));
    }

    /**
     * Only the non-null pieces are copied, so missing ones keep whatever APIError starts with, and
     * status is stored as details. For example, code "E1" with a null message and null status
     * yields an APIError with only its code set.
     */
    public void onError(VolleyError volleyError, String code, String message, String status) {
        APIError apiError = new APIError();
        if (code != null) {
            apiError.setCode(code);
        }
        if (status != null) {
            apiError.setDetails(status);
        }
        if (message != null) {
            apiError.setMessage(message);
        }
        viewModel.getResult().setValue(new ActivityRequestViewModel.Result.Error(apiError));
    }

    /**
     * The CsVolleyError argument is not read. Observers get the generic systemerror string,
     * resolved through the activity's resources, so the activity must still be usable when the
     * request fails.
     */
    public void onFail(CsVolleyError csVolleyError) {
        MutableLiveData resultData = viewModel.getResult();
        String string = activity.getResources().getString(R.string.systemerror);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        resultData.setValue(new ActivityRequestViewModel.Result.Failure(string));
    }
}

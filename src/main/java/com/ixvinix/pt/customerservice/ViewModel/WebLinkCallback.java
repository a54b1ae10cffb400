/*
 * Turns the outcome of one web-link request into a WebLinkResult on WebLinkViewModel's LiveData.
 * openLink creates it with a new OpenUrlData. A parsed response becomes WebLinkSuccess, a
 * server-reported error becomes WebLinkError, and any other failure becomes WebLinkFailure
 * carrying the localized systemerror text.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OpenUrlData;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

public final class WebLinkCallback implements ApiCallback {
    final OpenUrlData data;
    final WebLinkViewModel viewModel;
    final AppCompatActivity activity;

    WebLinkCallback(OpenUrlData data, WebLinkViewModel viewModel, AppCompatActivity activity) {
        this.data = data;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onComplete(JSONObject response) {
        // updateFromJson fills the OpenUrlData created in openLink, and the same object is
        // published. setValue requires the main thread.
        this.data.updateFromJson(response);
        viewModel.getResult().setValue(new WebLinkViewModel.WebLinkResult.WebLinkSuccess(this.data));
    }

    @Override
    public void onError(VolleyError volleyError, String errorCode, String message, String errorDetail) {
        APIError error = new APIError();
        // Each part is set only when present, so a null code, message or detail leaves APIError's
        // own default.
        if (errorDetail != null)  error.setDetails(errorDetail);
        if (message != null)  error.setMessage(message);
        if (errorCode != null)  error.setCode(errorCode);
        viewModel.getResult().setValue(new WebLinkViewModel.WebLinkResult.WebLinkError(error));
    }

    @Override
    public void onFail(CsVolleyError error) {
        // The string is read from the stored activity's resources at failure time, so it follows
        // that activity's locale.
        viewModel.getResult().setValue(new WebLinkViewModel.WebLinkResult.WebLinkFailure(activity.getResources().getString(R.string.systemerror)));
    }
}

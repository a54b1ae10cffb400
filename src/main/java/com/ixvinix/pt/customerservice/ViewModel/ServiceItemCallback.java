/*
 * Reports the outcome of the request started by ServiceViewModel.loadServiceItem as one ItemResult
 * on the view model's itemResult LiveData. The view model passes in a fresh CopywritingResponse.
 * onComplete fills it from the JSON and posts SuccessState, onError posts ErrorState with an
 * APIError, and onFail posts FailState with a localized message. Because setValue is used,
 * ApiClient must call these methods on the main thread.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CopywritingResponse;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ServiceItemCallback implements ApiCallback {
    final CopywritingResponse copywritingResponse;
    final ServiceViewModel viewModel;
    final AppCompatActivity activity;

    ServiceItemCallback(CopywritingResponse copywritingResponse, ServiceViewModel viewModel, AppCompatActivity activity) {
        this.copywritingResponse = copywritingResponse;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onComplete(@org.jetbrains.annotations.NotNull JSONObject response) {
        // Parsing happens before posting, so observers receive this same CopywritingResponse
        // instance already filled from this response.
        this.copywritingResponse.parseResponse(response);
        this.viewModel.getItemResult().setValue(new ServiceViewModel.ItemResult.SuccessState(this.copywritingResponse));
    }

    @Override
    public void onError(@Nullable VolleyError error, @Nullable String errCode, @Nullable String errMsg, @Nullable String details) {
        // Only non-null arguments are copied. With errCode "E1" and a null message and details,
        // the APIError carries just the code, and its other fields keep their defaults.
        APIError err_info = new APIError();
        if (details != null) {
            err_info.setDetails(details);
        }
        if (errMsg != null) {
            err_info.setMessage(errMsg);
        }
        if (errCode != null) {
            err_info.setCode(errCode);
        }
        this.viewModel.getItemResult().setValue(new ServiceViewModel.ItemResult.ErrorState(err_info));
    }

    @Override
    public void onFail(@org.jetbrains.annotations.NotNull CsVolleyError fail) {
        MutableLiveData liveData = this.viewModel.getItemResult();
        String string = this.activity.getResources().getString(R.string.systemerror);
        liveData.setValue(new ServiceViewModel.ItemResult.FailState(string));
    }
}

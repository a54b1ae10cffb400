/*
 * Reports the outcome of ServiceViewModel.swapServiceItem on the view model's updateResult
 * LiveData as an UpdateResult. onComplete fills the per-request CopywritingInfo via parseJson and
 * posts SuccessState. onError packages the code, message and details it receives into ErrorState,
 * and onFail posts FailState with the activity's systemerror text. setValue is used, so ApiClient
 * must call back on the main thread.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CopywritingInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ServiceUpdateCallback implements ApiCallback {
    final CopywritingInfo copywritingInfo;
    final ServiceViewModel viewModel;
    final AppCompatActivity activity;

    ServiceUpdateCallback(CopywritingInfo copywritingInfo, ServiceViewModel viewModel, AppCompatActivity activity) {
        this.copywritingInfo = copywritingInfo;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onComplete(@org.jetbrains.annotations.NotNull JSONObject response) {
        // Parsing comes before posting, so an exception from parseJson leaves updateResult
        // unchanged.
        this.copywritingInfo.parseJson(response);
        this.viewModel.getUpdateResult().setValue(new ServiceViewModel.UpdateResult.SuccessState(this.copywritingInfo));
    }

    @Override
    public void onError(@Nullable VolleyError error, @Nullable String errCode, @Nullable String errMsg, @Nullable String details) {
        // Only non-null arguments reach the APIError. With details "x" and a null code and
        // message, only the details are set, and ErrorState is posted even when all three are
        // null.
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
        this.viewModel.getUpdateResult().setValue(new ServiceViewModel.UpdateResult.ErrorState(err_info));
    }

    @Override
    public void onFail(@org.jetbrains.annotations.NotNull CsVolleyError fail) {
        MutableLiveData liveData = this.viewModel.getUpdateResult();
        String string = this.activity.getResources().getString(R.string.systemerror);
        liveData.setValue(new ServiceViewModel.UpdateResult.FailState(string));
    }
}

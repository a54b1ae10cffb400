/*
 * Turns the response to ServiceViewModel.sendTransfer into a SeqResult on the view model's
 * seqResult LiveData. onComplete reads the JSON into the CopywritingModel2 supplied at
 * construction via parseCopywriting and posts SuccessState. onError builds an APIError for
 * ErrorState, and onFail posts FailState with a localized system-error text. Because these methods
 * call setValue, ApiClient must invoke them on the main thread.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CopywritingModel2;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ServiceSeqCallback implements ApiCallback {
    final CopywritingModel2 copywritingModel;
    final ServiceViewModel viewModel;
    final AppCompatActivity activity;

    ServiceSeqCallback(CopywritingModel2 copywritingModel, ServiceViewModel viewModel, AppCompatActivity activity) {
        this.copywritingModel = copywritingModel;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onComplete(@org.jetbrains.annotations.NotNull JSONObject response) {
        this.copywritingModel.parseCopywriting(response);
        // The posted SuccessState wraps the very object parsed above, so later changes to that
        // model are visible to anyone holding the state.
        this.viewModel.getSeqResult().setValue(new ServiceViewModel.SeqResult.SuccessState(this.copywritingModel));
    }

    @Override
    public void onError(@Nullable VolleyError error, @Nullable String errCode, @Nullable String errMsg, @Nullable String details) {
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
        this.viewModel.getSeqResult().setValue(new ServiceViewModel.SeqResult.ErrorState(err_info));
    }

    @Override
    public void onFail(@org.jetbrains.annotations.NotNull CsVolleyError fail) {
        MutableLiveData liveData = this.viewModel.getSeqResult();
        // The message comes from the activity's resources rather than from the failure, so it
        // follows the device language.
        String string = this.activity.getResources().getString(R.string.systemerror);
        liveData.setValue(new ServiceViewModel.SeqResult.FailState(string));
    }
}

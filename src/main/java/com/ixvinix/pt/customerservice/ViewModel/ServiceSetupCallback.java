/*
 * Feeds the result of ServiceViewModel.replaceServiceItem into the view model's setupResult
 * LiveData as a SetupResult. onComplete fills the request's own ButtonInfo with parseJson and
 * posts SuccessState. onError wraps the fields it receives in an APIError for ErrorState, and
 * onFail posts FailState carrying the localized systemerror string. Each method calls setValue, so
 * it must run on the main thread.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ButtonInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ServiceSetupCallback implements ApiCallback {
    final ButtonInfo buttonInfo;
    final ServiceViewModel viewModel;
    final AppCompatActivity activity;

    ServiceSetupCallback(ButtonInfo buttonInfo, ServiceViewModel viewModel, AppCompatActivity activity) {
        this.buttonInfo = buttonInfo;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onComplete(@org.jetbrains.annotations.NotNull JSONObject response) {
        // If parseJson throws, no state is posted and setupResult keeps whatever it last held.
        this.buttonInfo.parseJson(response);
        this.viewModel.getSetupResult().setValue(new ServiceViewModel.SetupResult.SuccessState(this.buttonInfo));
    }

    @Override
    public void onError(@Nullable VolleyError error, @Nullable String errCode, @Nullable String errMsg, @Nullable String details) {
        // Each of details, message and code is copied only when non-null. For example, a null
        // errCode with errMsg "busy" yields an APIError with just the message set.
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
        this.viewModel.getSetupResult().setValue(new ServiceViewModel.SetupResult.ErrorState(err_info));
    }

    @Override
    public void onFail(@org.jetbrains.annotations.NotNull CsVolleyError fail) {
        MutableLiveData liveData = this.viewModel.getSetupResult();
        String string = this.activity.getResources().getString(R.string.systemerror);
        liveData.setValue(new ServiceViewModel.SetupResult.FailState(string));
    }
}

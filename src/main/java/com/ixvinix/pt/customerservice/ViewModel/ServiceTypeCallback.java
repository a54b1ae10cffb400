/*
 * Carries the result of ServiceViewModel.loadTypedService into the view model's typeResult
 * LiveData as a TypeResult. onComplete parses the response into the ProjectList made for this
 * request and posts SuccessState, while onError and onFail post ErrorState and FailState. The view
 * model reference gives the callback access to typeResult, and the activity supplies the string
 * resource for failures. setValue requires the main thread.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ProjectList;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ServiceTypeCallback implements ApiCallback {
    final ProjectList projectList;
    final ServiceViewModel viewModel;
    final AppCompatActivity activity;

    ServiceTypeCallback(ProjectList projectList, ServiceViewModel viewModel, AppCompatActivity activity) {
        this.projectList = projectList;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onComplete(@org.jetbrains.annotations.NotNull JSONObject response) {
        // The ProjectList is filled in place before it is wrapped, so observers get the parsed
        // instance itself.
        this.projectList.parse(response);
        this.viewModel.getTypeResult().setValue(new ServiceViewModel.TypeResult.SuccessState(this.projectList));
    }

    @Override
    public void onError(@Nullable VolleyError error, @Nullable String errCode, @Nullable String errMsg, @Nullable String details) {
        // The APIError is always new. Arguments that are null are not copied, so the matching
        // fields keep their defaults.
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
        this.viewModel.getTypeResult().setValue(new ServiceViewModel.TypeResult.ErrorState(err_info));
    }

    @Override
    public void onFail(@org.jetbrains.annotations.NotNull CsVolleyError fail) {
        MutableLiveData liveData = this.viewModel.getTypeResult();
        String string = this.activity.getResources().getString(R.string.systemerror);
        liveData.setValue(new ServiceViewModel.TypeResult.FailState(string));
    }
}

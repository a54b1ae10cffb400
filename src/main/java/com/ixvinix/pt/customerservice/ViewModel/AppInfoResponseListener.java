/*
 * Routes the three outcomes of one app-info request into an AppInfoViewModel. A success becomes a
 * parsed QualificationInfo, a server error becomes an APIError, and a system failure becomes a
 * localized message string. AppInfoViewModel.loadAppInfo creates one listener per request and
 * passes it to ApiClient, so each listener fills and publishes the same QualificationInfo it was
 * built with.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.QualificationInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

public final class AppInfoResponseListener implements ApiCallback {
   final QualificationInfo qualificationInfo;
   final AppInfoViewModel viewModel;
   final AppCompatActivity activity;

   AppInfoResponseListener(QualificationInfo qualificationInfo, AppInfoViewModel viewModel, AppCompatActivity activity) {
      this.qualificationInfo = qualificationInfo;
      this.viewModel = viewModel;
      this.activity = activity;
   }

   @Override
   public void onComplete(JSONObject response) {
      // The instance is filled in place before it is published, so observers never see it
      // half-parsed; setValue must run on the main thread.
      this.qualificationInfo.parseResponse(response);
      this.viewModel.getSuccessLiveData().setValue(this.qualificationInfo);
   }

   @Override
   public void onError(VolleyError error, String type, String code, String details) {
      com.ixvinix.pt.customerservice.models.APIError apiError = new APIError();
      // A null argument is skipped, leaving that APIError field as the new object holds it.
      if (details != null) {
         apiError.setDetails(details);
      }

      if (code != null) {
         apiError.setMessage(code);
      }

      if (type != null) {
         apiError.setCode(type);
      }

      this.viewModel.getErrorLiveData().setValue(apiError);
   }

   @Override
   public void onFail(CsVolleyError error) {
      // The error object is not read; observers get only the systemerror string, looked up through
      // the activity this listener keeps.
      this.viewModel.getFailLiveData().setValue(this.activity.getResources().getString(R.string.systemerror));
   }
}

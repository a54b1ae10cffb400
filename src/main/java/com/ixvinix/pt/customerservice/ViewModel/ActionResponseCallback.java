/*
 * Routes the outcome of one JSON API call into a TokenActionViewModel's three LiveData fields. A
 * completed response is parsed into the shared SuspendStatus, and that same instance is then
 * published as the data result. A failure publishes a fixed system-error string read from the
 * activity's resources. An error publishes an APIError built from whichever reported fields are
 * present.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.SuspendStatus;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.json.JSONObject;

public final class ActionResponseCallback implements ApiCallback {
   final SuspendStatus suspendStatus;
   final TokenActionViewModel viewModel;
   final AppCompatActivity activity;

   @Override
   public void onComplete(JSONObject response) {
      // The parse runs before setValue, so observers only ever receive the SuspendStatus after it
      // has seen the response.
      this.suspendStatus.parseResponse(response);
      this.viewModel.getDataResult().setValue(this.suspendStatus);
   }

   @Override
   public void onFail(CsVolleyError error) {
      // The CsVolleyError contents are dropped, so observers only get the generic string from
      // R.string.systemerror.
      this.viewModel.getErrorMessage().setValue(this.activity.getResources().getString(R.string.systemerror));
   }

   @Override
   public void onError(VolleyError error, String code, String message, String logtxt) {
      // Each field is copied only when non-null, so a missing value leaves whatever APIError's
      // constructor set.
      APIError model = new APIError();
      if(logtxt != null) {
         model.setDetails(logtxt);
      }

      if(message != null) {
         model.setMessage(message);
      }

      if(code != null) {
         model.setCode(code);
      }

      this.viewModel.getApiErrorResult().setValue(model);
   }

   /**
    * Package-private: TokenActionViewModel.requestAction creates one for each request, with a new
    * SuspendStatus.
    */
   ActionResponseCallback(SuspendStatus suspendStatus, TokenActionViewModel viewModel, AppCompatActivity activity) {
      this.suspendStatus = suspendStatus;
      this.viewModel = viewModel;
      this.activity = activity;
   }
}

/*
 * Sends a token action request and exposes its outcome through three LiveData fields, which
 * ActionResponseCallback fills in. requestAction builds the URL from a new SuspendStatus and then
 * hands that same object to the callback, which publishes it to dataResult once the response has
 * been parsed.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixvinix.pt.customerservice.models.SuspendStatus;
import com.ixvinix.pt.customerservice.util.ApiClient;

public final class TokenActionViewModel extends AndroidViewModel {
   /**
    * Raw types leave the values unchecked: ActionResponseCallback writes a SuspendStatus to
    * dataResult, an APIError to apiErrorResult, and a String to errorMessage.
    */
   private MutableLiveData dataResult;
   private MutableLiveData apiErrorResult;
   private MutableLiveData errorMessage;

   public final MutableLiveData getDataResult() {
      return this.dataResult;
   }

   public final MutableLiveData getApiErrorResult() {
      return this.apiErrorResult;
   }

   public final MutableLiveData getErrorMessage() {
      return this.errorMessage;
   }

   public TokenActionViewModel(Application application) {
      super(application);
      this.dataResult = new MutableLiveData();
      this.apiErrorResult = new MutableLiveData();
      this.errorMessage = new MutableLiveData();
   }

   /**
    * The activity goes both to ApiClient.getJson and to the callback, which reads the system-error
    * string from its resources. The tag is forwarded to getJson unchanged.
    */
   public final void requestAction(AppCompatActivity activity, String action, String token, String tag) {
      SuspendStatus suspendStatus = new SuspendStatus();
      String url = suspendStatus.buildUrl(action, token);
      ApiClient.getJson(activity, url, new ActionResponseCallback(suspendStatus, this, activity), tag);
   }
}

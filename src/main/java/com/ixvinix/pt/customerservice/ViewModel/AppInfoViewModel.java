/*
 * Starts the app-info request and exposes its outcome on three LiveData channels.
 * AppInfoResponseListener fills them once the response arrives.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixvinix.pt.customerservice.models.QualificationInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

public final class AppInfoViewModel extends AndroidViewModel {
   /**
    * Raw MutableLiveData; AppInfoResponseListener posts an APIError to the error channel and a
    * String to the fail channel.
    */
   private MutableLiveData errorLiveData;
   private MutableLiveData failLiveData;
   private MutableLiveData successLiveData;

   public AppInfoViewModel(Application application) {
      super(application);
      this.errorLiveData = new MutableLiveData();
      this.failLiveData = new MutableLiveData();
      this.successLiveData = new MutableLiveData();
   }

   public final MutableLiveData getErrorLiveData() {
      return this.errorLiveData;
   }

   public final MutableLiveData getFailLiveData() {
      return this.failLiveData;
   }

   public final MutableLiveData<QualificationInfo> getSuccessLiveData() {
      return this.successLiveData;
   }

   public final void loadAppInfo(AppCompatActivity activity, String queueTag) {
      // A fresh QualificationInfo per call both builds the request URL and later receives the
      // parsed response, so repeated loads share no parsed object. The listener holds the activity
      // until a callback runs.
      QualificationInfo qualificationInfo = new QualificationInfo();
      ApiCallback responseListener = new AppInfoResponseListener(qualificationInfo, this, activity);
      ApiClient.getJson(activity, qualificationInfo.buildUrl(), responseListener, queueTag);
   }
}

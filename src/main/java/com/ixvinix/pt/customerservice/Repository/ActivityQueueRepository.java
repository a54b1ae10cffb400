/*
 * Fetches a MomoInfo model with a JSON GET request and reports the outcome through an
 * ItemResultCallback. Each call builds its own model, asks it for the request URL, and hands the
 * request to ApiClient with the caller's queue tag. That same model is later filled from the
 * response and passed to onSuccess.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.MomoInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import org.json.JSONObject;

public final class ActivityQueueRepository {

    /**
     * Serves both as the request context and for looking up the localized system-error text.
     */
    private AppCompatActivity activity;

    public ActivityQueueRepository(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final void submitRequest(final ItemResultCallback repository, String queueTag) {
        final MomoInfo momoInfo = new MomoInfo();
        String url = momoInfo.buildMomoUrl();

        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                // Parsing fills the instance that built the URL, so the callback receives that
                // same object.
                momoInfo.parseJson(response);
                repository.onSuccess(momoInfo);
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMessage, String errorMessageEnglish) {
                APIError apiError = new APIError();
                // Only non-null parts are copied, so APIError keeps its defaults for any missing
                // field. The English text goes into details.
                if(errorMessageEnglish != null){
                    apiError.setDetails(errorMessageEnglish);
                }
                if(errorMessage !=null){
                    apiError.setMessage(errorMessage);
                }
                if(errorCode != null){
                    apiError.setCode(errorCode);
                }
                repository.onApiError(apiError);
            }

            @Override
            public void onFail(CsVolleyError volleyError) {
                // A transport failure yields only a localized generic message through onMessage,
                // not an APIError.
                String msg = activity.getResources().getString(R.string.systemerror);
                repository.onMessage(msg);
            }
        }, queueTag);
    }
}

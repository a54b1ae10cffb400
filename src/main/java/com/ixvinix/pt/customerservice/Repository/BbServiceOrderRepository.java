/*
 * Requests a ReminderModel as JSON and reports to a StatusListener, which gets one of three calls.
 * onSuccess gets the parsed model, onApiError gets an APIError built from the server's error
 * fields, and onSystemError gets a localized message when the request fails outright. The model is
 * created per call, supplies its own URL, and is filled in place from the response.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ReminderModel;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import org.json.JSONObject;

public final class BbServiceOrderRepository {

    /**
     * Still needed after the request returns, to read the system-error string.
     */
    private AppCompatActivity activity;

    public BbServiceOrderRepository(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final void submitRequest(final StatusListener repository, String queueTag ){
        final ReminderModel reminderModel = new ReminderModel();
        String url = reminderModel.buildUrl();
        ApiClient.getJson(activity, url, new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                reminderModel.parseResponse(response);
                repository.onSuccess(reminderModel);
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMessage, String errorMessageEnglish) {
                APIError apiError = new APIError();
                // Each error field is set only when present. The English message is stored as
                // details and the other message as message.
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
                String msg = activity.getResources().getString(R.string.systemerror);
                repository.onSystemError(msg);
            }
        }, queueTag);


    }
}

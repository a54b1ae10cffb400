/*
 * Fetches profile data as a SimInfo from a remote JSON endpoint and exposes the outcome as
 * LiveData. loadProfile builds a fresh SimInfo and asks ApiClient for the JSON at the URL that
 * SimInfo builds. Its callback turns each of the three outcomes into one ProfileResult subclass
 * and sets it on the shared profileResult holder. Observers of getProfileResult read the latest
 * value and tell the cases apart by their type.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.SimInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.Objects;

import org.json.JSONObject;

public final class ProfileViewModel extends AndroidViewModel {


    public ProfileViewModel(Application application) {
        super(application);
    }


    /**
     * Starts one request and returns at once; the outcome arrives later through the callback, and
     * queueTag is handed to ApiClient with the request. Each call sets its own result, so calls
     * made close together overwrite one another in profileResult and observers keep only the one
     * delivered last.
     */
    public final void loadProfile(final Activity activity, String queueTag) {


        // A new SimInfo per call, so a late reply fills its own object and never one already
        // handed to observers by an earlier call.
        final SimInfo simInfo = new SimInfo();
        ApiClient.getJson(activity, simInfo.buildInfoUrl(), new ApiCallback() {


            @Override
            public void onComplete(JSONObject response) {
                // The JSON is parsed into the same SimInfo that built the URL before it is
                // wrapped; LiveData.setValue must run on the main thread.
                simInfo.fromJson(response);
                getProfileResult().setValue(new ProfileResult.ProfileSuccess(simInfo));
            }

            @Override
            public void onError(VolleyError error, String code, String message, String details) {
                // Only non-null parts are copied, so a missing part keeps whatever value a new
                // APIError starts with.
                APIError apiError = new APIError();
                if (details != null) apiError.setDetails(details);
                if (message != null) apiError.setMessage(message);
                if (code != null) apiError.setCode(code);
                getProfileResult().setValue(new ProfileResult.ProfileError(apiError));
            }

            @Override
            public void onFail(CsVolleyError error) {
                // The activity captured by the callback is used here to read the generic system
                // error text, so a failure carries no server detail.
                getProfileResult().setValue(new ProfileResult.ProfileFailure(activity.getResources().getString(R.string.systemerror)));


            }
        }, queueTag);


    }


    /**
     * Closed set of outcomes: the private constructor lets only classes nested in ProfileResult
     * extend it.
     */
    public static abstract class ProfileResult {

        private ProfileResult() {
        }


        public static final class ProfileSuccess extends ProfileResult {
            private final SimInfo data;

            public final SimInfo getData() {
                return this.data;
            }

            public ProfileSuccess(SimInfo data) {
                super();
                this.data = data;
            }

            public String toString() {
                return "Success(data=" + this.data + ")";
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            /**
             * Equal only to another ProfileSuccess whose data matches by Objects.equals, so two
             * null data values also count as equal; ProfileFailure and ProfileError follow the
             * same pattern with their own field.
             */
            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof ProfileSuccess)) {
                    return false;
                } else {
                    ProfileSuccess that = (ProfileSuccess)other;
                    return Objects.equals(this.data, that.data);
                }
            }
        }

        public static final class ProfileFailure extends ProfileResult {
            private final String message;

            public ProfileFailure(String message) {
                super();
                this.message = message;
            }

            public String toString() {
                return "Fail(msg=" + this.message + ")";
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof ProfileFailure)) {
                    return false;
                } else {
                    ProfileFailure that = (ProfileFailure)other;
                    return Objects.equals(this.message, that.message);
                }
            }
        }

        public static final class ProfileError extends ProfileResult {
            private final APIError apiError;

            public ProfileError(APIError apiError) {
                super();

                this.apiError = apiError;
            }

            public String toString() {
                return "Error(apiError=" + this.apiError + ")";
            }

            public int hashCode() {
                return this.apiError.hashCode();
            }

            public boolean equals(Object other) {

                if (this == other) {
                    return true;
                } else if (!(other instanceof ProfileError)) {
                    return false;
                } else {
                    ProfileError that = (ProfileError)other;
                    return Objects.equals(this.apiError, that.apiError);
                }
            }
        }
    }


    /**
     * Raw holder, so observers receive Object and cast it to the ProfileResult subclass they find.
     */
    private MutableLiveData profileResult = new MutableLiveData();


    public final MutableLiveData getProfileResult() {
        return this.profileResult;
    }



}

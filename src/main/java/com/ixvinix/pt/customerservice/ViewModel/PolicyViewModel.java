/*
 * Starts a policy lookup and exposes its outcome as LiveData. openPolicy builds the request URL
 * from a new PolicyInfo and hands it to ApiClient.getJson together with a PolicyCallback. That
 * callback later sets result to one of the three PolicyResult subtypes. Observers of getResult see
 * only the latest outcome, so a second call replaces the earlier value.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.PolicyInfo;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.Objects;

public final class PolicyViewModel extends AndroidViewModel {
    /**
     * Holds the most recent outcome. LiveData also delivers the stored value to observers that
     * attach later, so a new screen sees the last result without making a new request.
     */
    private MutableLiveData<PolicyResult> result = new MutableLiveData<>();

    /**
     * The private constructor means only the nested classes can extend this, so a result is
     * exactly one of success, failure or error.
     */
    public abstract static class PolicyResult {
        private PolicyResult() {

        }

        /**
         * Carries the parsed PolicyInfo. Equality and hashing both go through that object.
         */
        public static final class PolicySuccess extends PolicyResult {
            private final PolicyInfo data;

            public final PolicyInfo getData() {
                return this.data;
            }

            public PolicySuccess(PolicyInfo data) {
                super();
                this.data = data;
            }

            @Override
            public String toString() {
                return "Success(data=" + this.data + ")";
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof PolicySuccess) {
                        PolicySuccess that = (PolicySuccess) other;
                        if (Objects.equals(this.data, that.data)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * Carries a plain message for failures that have no server error, such as the systemerror
         * text.
         */
        public static final class PolicyFailure extends PolicyResult {
            private final String message;

            public PolicyFailure(String msg) {
                super();
                this.message = msg;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof PolicyFailure)) {
                    return false;
                } else {
                    PolicyFailure that = (PolicyFailure)other;
                    // Two failures are equal when their messages match, and Objects.equals also
                    // treats two null messages as equal.
                    return Objects.equals(this.message, that.message);
                }
            }

            @Override
            public int hashCode() {
                return this.message.hashCode();
            }

            @Override
            public String toString() {
                return "Fail(msg=" + this.message + ")";
            }
        }

        /**
         * Carries the server-reported code, message and details as an APIError.
         */
        public static final class PolicyError extends PolicyResult {
            private final APIError error;

            public PolicyError(APIError apiError) {
                super();
                this.error = apiError;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof PolicyError)) {
                    return false;
                } else {
                    PolicyError that = (PolicyError)other;
                    return Objects.equals(this.error, that.error);
                }
            }

            @Override
            public int hashCode() {
                return this.error.hashCode();
            }

            @Override
            public String toString() {
                return "Error(apiError=" + this.error + ")";
            }
        }
    }

    public PolicyViewModel(Application application) {
        super(application);
    }

    /**
     * Each call builds its own PolicyInfo, so the parsed data of separate requests is never
     * shared, although all of them report to the same result. queueTag is passed to ApiClient
     * unchanged.
     */
    public final void openPolicy(Activity activity, String policyType, String countryCode, String queueTag) {
        PolicyInfo item = new PolicyInfo();
        ApiClient.getJson(activity, item.buildPolicyUrl(policyType, countryCode), new PolicyCallback(item, this, activity), queueTag);
    }

    /**
     * Returns the mutable holder itself, so callers can also set values on it; PolicyCallback
     * relies on this.
     */
    public final MutableLiveData<PolicyViewModel.PolicyResult> getResult() {
        return this.result;
    }
}

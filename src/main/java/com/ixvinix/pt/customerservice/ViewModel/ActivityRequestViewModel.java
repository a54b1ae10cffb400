/*
 * Runs one configuration request and exposes its outcome as LiveData for an activity to observe.
 * fetchData builds a fresh CustomerServiceConfig and asks it for the URL for the given type. It
 * then hands ApiClient.getJson a RequestCallback that holds that same config and a reference back
 * to this view model. When the request ends, the callback either fills the config or builds an
 * error, and sets one of the three Result subtypes on result. Observers branch on the subtype with
 * instanceof.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CustomerServiceConfig;
import com.ixvinix.pt.customerservice.util.ApiClient;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityRequestViewModel extends AndroidViewModel {
   /**
    * Starts with no value. LiveData keeps the latest Result and delivers it to each observer that
    * registers later, so a recreated screen sees the last outcome again without a new request.
    */
   private MutableLiveData<Result> result;

    public ActivityRequestViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        result = new MutableLiveData<Result>();
    }

    public final void fetchData(AppCompatActivity activity, String type, String queueTag) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(queueTag, "queueTag");
        // A new config is made per call because RequestCallback parses the response into this same
        // object and then publishes it as Success. Sharing one instance across calls would let a
        // later response change data an observer already holds.
        CustomerServiceConfig customerServiceConfig = new CustomerServiceConfig();
        // The queueTag is passed through untouched. The callback receives the activity so it can
        // resolve a string resource when the request fails.
        ApiClient.getJson(activity, customerServiceConfig.buildCsUrl(type), new RequestCallback(customerServiceConfig, this, activity), queueTag);
    }

    // Outcome of a request, posted to the result LiveData.
    public abstract static class Result {
        private Result() {
        }

        /**
         * Each nested subtype calls this with null. The marker argument is not read; it only
         * delegates to the private no-argument constructor.
         */
        public Result(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Server-side error: RequestCallback.onError copies whatever code, message and status it
         * got into an APIError and wraps it here.
         */
        public static final class Error extends Result {
            private final APIError error;

            public Error(APIError apiError) {
                super(null);
                Intrinsics.checkNotNullParameter(apiError, "apiError");
                this.error = apiError;
            }

            public final APIError getError() {
                return this.error;
            }

            /**
             * Value equality on the wrapped field, so two Error results are equal when their
             * APIErrors compare equal. hashCode delegates to the same field to stay consistent;
             * Failure and Success follow the same pattern.
             */
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Error)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.error, ((Error) obj).error)) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                return this.error.hashCode();
            }

            public String toString() {
                return "Error(apiError=" + this.error + ")";
            }
        }

        /**
         * Failure that carries display text; RequestCallback fills it from the systemerror string
         * resource. It has no getter, so callers read the text through toString, which prints it
         * as Fail(msg=...).
         */
        public static final class Failure extends Result {
            private final String message;

            public Failure(String msg) {
                super(null);
                Intrinsics.checkNotNullParameter(msg, "msg");
                this.message = msg;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Failure)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.message, ((Failure) obj).message)) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public String toString() {
                return "Fail(msg=" + this.message + ")";
            }
        }

        /**
         * Successful fetch. data is the same CustomerServiceConfig instance that fetchData
         * created, already filled by parseConfig before this object is built.
         */
        public static final class Success extends Result {
            private final CustomerServiceConfig data;

            public Success(CustomerServiceConfig customerServiceConfig) {
                super(null);
                Intrinsics.checkNotNullParameter(customerServiceConfig, "data");
                this.data = customerServiceConfig;
            }

            public final CustomerServiceConfig getData() {
                return this.data;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Success)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.data, ((Success) obj).data)) {
                    return false;
                }
                return true;
            }

            public int hashCode() {
                return this.data.hashCode();
            }

            public String toString() {
                return "Success(data=" + this.data + ")";
            }
        }
    }
    /**
     * Returns the mutable holder itself; RequestCallback sets results through it, and activities
     * observe it.
     */
    public final MutableLiveData<Result> getResult() {
        return this.result;
    }
}

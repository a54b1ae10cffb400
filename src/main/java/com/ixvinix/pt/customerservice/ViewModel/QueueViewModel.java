/*
 * Starts a trial-plan request and exposes its outcome as LiveData. openQueue creates a
 * TrialPlanInfo that supplies both the request URL and the object to fill. It passes that URL to
 * ApiClient.getJson with a QueueCallback, which later sets result to one of the three QueueResult
 * subtypes. Only the latest outcome is kept, so repeated calls overwrite each other's results.
 */
package com.ixvinix.pt.customerservice.ViewModel;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.TrialPlanInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.Objects;

public final class QueueViewModel extends AndroidViewModel {
    /**
     * Latest outcome of openQueue. LiveData replays this value to observers that attach after it
     * was set.
     */
    private MutableLiveData<QueueResult> result = new MutableLiveData<>();

    /**
     * The private constructor restricts subclasses to the three nested types, so an observer can
     * branch on success, error or failure.
     */
    public static abstract class QueueResult {
        private QueueResult() {}

        /**
         * Wraps the filled TrialPlanInfo. equals and hashCode both delegate to it.
         */
        public static final class QueueSuccess extends QueueResult {

            private final TrialPlanInfo data;

            public final TrialPlanInfo getData() {
                return this.data;
            }

            public QueueSuccess(TrialPlanInfo data) {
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
                    if (other instanceof QueueResult.QueueSuccess) {
                        QueueResult.QueueSuccess that = (QueueResult.QueueSuccess)other;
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
         * Wraps the APIError built from the server's code, message and details.
         */
        public static final class QueueError extends QueueResult {
            private final APIError error;

            public QueueError(APIError apiError) {
                super();
                this.error = apiError;
            }

            @Override
            public String toString() {
                return "Error(apiError=" + this.error + ")";
            }

            @Override
            public int hashCode() {
                return this.error.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof QueueResult.QueueError) {
                        QueueResult.QueueError that = (QueueResult.QueueError)other;
                        // Objects.equals makes two errors with null APIErrors compare equal rather
                        // than throw.
                        if (Objects.equals(this.error, that.error)) {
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
         * Wraps the fallback text used when no server error is available.
         */
        public static final class QueueFailure extends QueueResult {
            private final String message;

            public QueueFailure(String msg) {
                super();
                this.message = msg;
            }

            @Override
            public String toString() {
                return "Fail(msg=" + this.message + ")";
            }

            @Override
            public int hashCode() {
                return this.message.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (other instanceof QueueResult.QueueFailure) {
                        QueueResult.QueueFailure that = (QueueResult.QueueFailure)other;
                        // Messages are compared by value, so two failures built from the same
                        // systemerror string are equal.
                        if (Objects.equals(this.message, that.message)) {
                            return true;
                        }
                    }

                    return false;
                } else {
                    return true;
                }
            }
        }
    }


    public QueueViewModel(Application application) {
        super(application);
    }


    /**
     * Unlike openPolicy, this takes no query values, because the URL comes entirely from
     * TrialPlanInfo.buildRp0070Url. The callback and the URL both refer to the same item, which
     * the callback later fills.
     */
    public final void openQueue(Activity activity, String queueTag) {
        TrialPlanInfo item = new TrialPlanInfo();
        ApiCallback callback = new QueueCallback(item, this, activity);
        String path = item.buildRp0070Url();
        ApiClient.getJson(activity, path, callback, queueTag);
    }

    /**
     * Exposes the mutable holder, which QueueCallback writes to and screens observe.
     */
    public final MutableLiveData<QueueResult> getResult() {
        return this.result;
    }
}

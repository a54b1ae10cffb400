/*
 * Loads customer billing configuration and reports the outcome as a UiState posted to one
 * LiveData. load reuses the process-wide BillingConfig.INSTANCE when it already has content and no
 * reload is requested. Otherwise it fetches JSON from the config's info URL through ApiClient and
 * refills that same singleton. Success, a server error carrying code, title and message, and a
 * transport failure each become a different UiState subclass on the same result, so observers
 * branch on the state's type.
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
import com.ixvinix.pt.customerservice.models.BillingConfig;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import java.util.Objects;

import org.json.JSONObject;

public final class CustomerInfoViewModel extends AndroidViewModel {
    /**
     * Raw LiveData that only ever receives UiState values here. Every write uses setValue, which
     * LiveData permits only on the main thread, so each ApiClient callback must run there.
     */
    private MutableLiveData result = new MutableLiveData();

    /**
     * The private constructor means only the three nested classes can extend UiState, so an
     * observer that handles Success, Fail and Error covers every case.
     */
    public abstract static class UiState {
        private UiState() {}

        public static final class SuccessState extends UiState {
            private final BillingConfig data;

            public SuccessState(BillingConfig data) {
                super();
                this.data = data;
            }

            public final BillingConfig getData() {
                return this.data;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof SuccessState)) {
                    return false;
                } else {
                    SuccessState that = (SuccessState)other;
                    if (!Objects.equals(this.data, that.data)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            /**
             * Unlike equals, which compares through Objects.equals and accepts null, this
             * dereferences data directly and throws NullPointerException when it is null. The
             * other two states behave the same way.
             */
            public int hashCode() {
                return this.data.hashCode();
            }

            public String toString() {
                return "Success(data=" + this.data + ")";
            }
        }

        public static final class FailState extends UiState {
            private final String message;

            public FailState(String msg) {
                super();
                this.message = msg;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof FailState)) {
                    return false;
                } else {
                    FailState that = (FailState)other;
                    if (!Objects.equals(this.message, that.message)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            public String toString() {
                return "Fail(msg=" + this.message + ")";
            }
        }

        public static final class ErrorState extends UiState {
            private final APIError apiError;

            public ErrorState(APIError apiError) {
                super();
                this.apiError = apiError;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof ErrorState)) {
                    return false;
                } else {
                    ErrorState that = (ErrorState)other;
                    if (!Objects.equals(this.apiError, that.apiError)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            public int hashCode() {
                return this.apiError.hashCode();
            }

            public String toString() {
                return "Error(apiError=" + this.apiError + ")";
            }
        }
    }

    public CustomerInfoViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData getResult() {
        return this.result;
    }

    public final void load(Activity activity, String queueTag, boolean reload) {
        BillingConfig config = BillingConfig.INSTANCE;
        // Example: if content is already present and reload is false, SuccessState is posted at
        // once and no request is made. If reload is true, or the config has no content, the data
        // always comes from the network.
        if (config.hasContent() && !reload) {
            this.result.setValue(new UiState.SuccessState(config));
        } else {
            ApiClient.getJson(activity, config.buildInfoUrl(), new ApiCallback() {
                public void onComplete(JSONObject response) {
                    // This is the same object as config. fromJson fills the shared singleton in
                    // place, so anything else holding INSTANCE sees the new values, and
                    // SuccessState wraps that shared object rather than a copy.
                    BillingConfig updated = BillingConfig.INSTANCE;
                    updated.fromJson(response);
                    CustomerInfoViewModel.this.getResult().setValue(new CustomerInfoViewModel.UiState.SuccessState(updated));
                }

                public void onError(VolleyError error, String code, String title, String message) {
                    // Only the non-null parts of the server reply are copied; a null code, title
                    // or message leaves the APIError's own default for that field. Note that the
                    // title becomes the message and the message becomes the details.
                    APIError apiError = new APIError();
                    if (message != null) {
                        apiError.setDetails(message);
                    }
                    if (title != null) {
                        apiError.setMessage(title);
                    }
                    if (code != null) {
                        apiError.setCode(code);
                    }

                    CustomerInfoViewModel.this.getResult().setValue(new CustomerInfoViewModel.UiState.ErrorState(apiError));
                }

                public void onFail(CsVolleyError error) {
                    // The CsVolleyError is not inspected. Every transport failure shows the same
                    // systemerror string, read from the captured activity's resources when the
                    // callback runs.
                    MutableLiveData liveData = CustomerInfoViewModel.this.getResult();
                    String message = activity.getResources().getString(R.string.systemerror);
                    liveData.setValue(new CustomerInfoViewModel.UiState.FailState(message));
                }
            }, queueTag);
        }
    }
}

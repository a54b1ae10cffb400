/*
 * Loads the service overview over HTTP and exposes it as LiveData, together with a StateFlow of
 * loading and error flags for the screen. fetchData starts the request through ApiClient, and the
 * callback parses the JSON into a ServiceOverview, posts it to infoLiveData and then moves the
 * state out of loading, or marks an error when the request or parsing fails. Each state change
 * reads the current value and retries compareAndSet, so an update made in between is not lost.
 * hasAnyData looks at the last posted overview so that a reload over existing content does not
 * raise the loading flag.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.common.AppLogger;
import com.ixvinix.pt.customerservice.models.ServiceOverview;
import com.ixvinix.pt.customerservice.service.digitallife.presentation.model.DigitalLifeUiState;
import com.ixvinix.pt.customerservice.util.ApiCallback;
import com.ixvinix.pt.customerservice.util.ApiClient;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DigitalLifeViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    public static final int MAX_ITEMS = 8;
    private static final String TAG = DigitalLifeViewModel.class.getSimpleName();

    /**
     * Mask 3 gives both flags their default of false, so the screen starts neither loading nor in
     * error.
     */
    private final MutableStateFlow mutableUiState = StateFlowKt.MutableStateFlow(new DigitalLifeUiState(false, false, 3, null));
    /**
     * Read-only view of mutableUiState for observers, so only this class can change the state.
     */
    private final StateFlow<DigitalLifeUiState> uiState = FlowKt.asStateFlow(mutableUiState);
    private final MutableLiveData<ServiceOverview> infoLiveData = new MutableLiveData<>();

    public final LiveData<ServiceOverview> getInfoLiveData() {
        return infoLiveData;
    }

    public final boolean hasAnyData() {
        // Null until a parsed overview has been posted, which makes this return false; because
        // postValue sets the value later on the main thread, an overview posted a moment ago may
        // not be visible here yet.
        ServiceOverview overview = (ServiceOverview) getInfoLiveData().getValue();
        return overview != null && (!overview.getAppliedServices().isEmpty()
                || !overview.getRecommendServices().isEmpty()
                || !overview.getServiceItems().isEmpty());
    }

    public final void fetchData(Activity activity) {
        // The loading flag is raised only when nothing has been loaded; with data already present
        // the state is left as it is while the request runs.
        if (!hasAnyData()) {
            // Retry the compare-and-set until the loading state is applied
            Object value;
            do {
                value = mutableUiState.getValue();
            } while (!mutableUiState.compareAndSet(value, ((DigitalLifeUiState) value).copy(true, false)));
        }
        ApiClient.getJson(activity, new ServiceOverview().getServiceListUrl(), new ApiCallback() {
            @Override
            public void onComplete(JSONObject response) {
                try {
                    ServiceOverview overview = new ServiceOverview();
                    overview.parseResponse(response);
                    // postValue hands the overview to the main thread, so this callback may run on
                    // any thread.
                    infoLiveData.postValue(overview);
                } catch (Exception e) {
                    AppLogger.logTagged(TAG, e.toString());
                    Object failed;
                    do {
                        failed = mutableUiState.getValue();
                    } while (!mutableUiState.compareAndSet(failed, ((DigitalLifeUiState) failed).copy(false, true)));
                    // Returning here skips the success update below, so a parse failure ends with
                    // isLoading false and isError true.
                    return;
                }
                Object value;
                // Mask 2 keeps the current isError and clears only isLoading, so an error flag set
                // earlier stays set after a successful load.
                do {
                    value = mutableUiState.getValue();
                } while (!mutableUiState.compareAndSet(value,
                        DigitalLifeUiState.copy$default((DigitalLifeUiState) value, false, false, 2, null)));
            }

            @Override
            public void onError(VolleyError error, String errorCode, String errorMsg, String errMsgDesc) {
                // Failures reported through either onError or onFail end the same way: loading
                // cleared and the error flag set.
                Object value;
                do {
                    value = mutableUiState.getValue();
                } while (!mutableUiState.compareAndSet(value, ((DigitalLifeUiState) value).copy(false, true)));
            }

            @Override
            public void onFail(CsVolleyError error) {
                Object value;
                do {
                    value = mutableUiState.getValue();
                } while (!mutableUiState.compareAndSet(value, ((DigitalLifeUiState) value).copy(false, true)));
            }
        }, DigitalLifeViewModel.class.getSimpleName());
    }

    public final StateFlow<DigitalLifeUiState> getUiState() {
        return uiState;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}

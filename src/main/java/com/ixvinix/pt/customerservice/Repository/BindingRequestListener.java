/*
 * Delivers the result of a binding request to a BindingCallback, reusing the BindingUrl that
 * PaymentRepository.requestBinding used to build the URL. On success that model is filled from the
 * JSON before it is handed on. Errors and failures are turned into an APIError or into the shared
 * system error string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BindingUrl;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Completes requestBinding (DCB004) for a BindingCallback. Each callback ends in exactly one listener
 * call.
 */
public final class BindingRequestListener implements ApiCallback {
     final BindingUrl model;
     final @NotNull BindingCallback listener;
    /**
     * Needed only to reach the activity's resources when a request fails.
     */
    final PaymentRepository repository;

    BindingRequestListener(
            BindingUrl
                    model,
            @NotNull BindingCallback
                    listener,
            PaymentRepository repository
    ) {
         this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * updateFromJson runs first, so the listener sees the parsed fields on the model it receives.
     */
    @Override
    public void onComplete(JSONObject response){
        model.updateFromJson(response);
        listener.onSuccess(model);

    }

    /**
     * Only the non-null pieces of the server error are copied into the APIError. The VolleyError
     * is not forwarded.
     */
    @Override
    public void onError(@NotNull VolleyError error, @Nullable String code, @Nullable String message, @Nullable String details){
        APIError apiError = new APIError();
        if (!(details == null)) {
            apiError.setDetails(details);
        }
        if (!(message == null)) {
            apiError.setMessage(message);
        }
        if (!(code == null)) {
            apiError.setCode(code);
        }
        listener.onApiError(apiError);


    }


    @Override
    public void onFail(@NotNull CsVolleyError error){
        // The failure details are discarded, and the listener gets only the text of
        // R.string.systemerror.
        String systemerror;
        systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onFailure(systemerror);

    }
}

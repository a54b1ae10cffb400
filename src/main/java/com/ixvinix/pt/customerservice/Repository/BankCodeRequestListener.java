/*
 * Passes the result of PaymentRepository.requestBankCode to a SubscriptionCallback. A successful
 * response is parsed into the BankAuthorization built for that request and goes to onSuccess.
 * Server-reported errors are repackaged as an APIError for onApiError, and failures reach
 * onFailure as the app's system error string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BankAuthorization;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class BankCodeRequestListener implements ApiCallback {
    final BankAuthorization model;
     final @NotNull SubscriptionCallback listener;
    /**
     * Used only in onFail, to look up the activity that holds R.string.systemerror.
     */
    final PaymentRepository repository;

    BankCodeRequestListener(
            BankAuthorization
                    model,
            @NotNull SubscriptionCallback

                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * parseJson changes the model in place, so onSuccess receives the same object after it has
     * been filled.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.parseJson(response);
        listener.onSuccess(model);

    }

    /**
     * Each of code, message and details is set only when it is non-null. The incoming VolleyError
     * is dropped.
     */
    @Override
    public void onError(@NotNull VolleyError error, @Nullable String code, @Nullable String message, @Nullable String details) {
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
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onFailure(systemerror);
    }
}

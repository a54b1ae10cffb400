/*
 * Completes PaymentRepository.requestBankBinding for a ProfileCallback. On success, updateFromJson
 * fills the AuthorizationData built for the request, and that object goes to onSuccess. On an API
 * error the available fields are gathered into a new APIError. On a failure only the localized
 * system error text is sent, through onFailure.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.AuthorizationData;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class BankRequestListener implements ApiCallback {
    final AuthorizationData model;
     final @NotNull ProfileCallback listener;
    /**
     * Held so that onFail can fetch the activity through PaymentRepository.getActivity.
     */
    final PaymentRepository repository;




    BankRequestListener(
            AuthorizationData
                    model,
            @NotNull ProfileCallback
                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.updateFromJson(response);
        listener.onSuccess(model);

    }

    /**
     * Null arguments are skipped rather than stored, so the listener may receive an APIError with
     * some fields unset.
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

    /**
     * The content of the CsVolleyError is ignored, and this method sends the same resource string
     * for every failure.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onFailure(systemerror);
    }
}

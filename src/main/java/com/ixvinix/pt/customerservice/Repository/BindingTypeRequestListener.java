/*
 * Passes the reply of PaymentRepository.requestBindingType to an OrderResultCallback. A successful
 * reply is parsed into the ContractInfo created for the request. An API error is rebuilt as an
 * APIError, and a failure is reported as the system error string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ContractInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class BindingTypeRequestListener implements ApiCallback {
    final ContractInfo model;
     final @NotNull OrderResultCallback
            listener;
    /**
     * Kept only to look up the activity when onFail needs a string resource.
     */
    final PaymentRepository repository;

    BindingTypeRequestListener(
            ContractInfo
                    model,
            @NotNull OrderResultCallback


                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * The model is parsed in place before onSuccess, so the callback receives filled data rather
     * than an empty ContractInfo.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.parseResponse(response);
        listener.onSuccess(model);

    }

    /**
     * Fields that arrive as null are left unset on the APIError. The VolleyError argument is not
     * used.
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
     * The system error text goes to onMessage here, not to onFailure or onSystemError as in the
     * other listeners.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onMessage(systemerror);
    }
}

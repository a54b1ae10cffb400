/*
 * Maps the three outcomes of PaymentRepository.requestBirthday onto a BirthdayCallback. On
 * success, the BirthdayCheck created for the request is parsed from the JSON and returned. A
 * server error is repackaged as an APIError, and a failure becomes the localized system error
 * message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BirthdayCheck;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Completes requestBirthday for a BirthdayCallback. Each callback ends in exactly one listener
 * call.
 */
public final class BirthdayRequestListener implements ApiCallback {
    final BirthdayCheck model;
    final BirthdayCallback listener;
    /**
     * Used only by onFail, through PaymentRepository.getActivity, to read R.string.systemerror.
     */
    final PaymentRepository repository;

    BirthdayRequestListener(
            BirthdayCheck
                    model,
            BirthdayCallback
                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * Parsing comes before onSuccess so that the callback gets the filled model, not an empty one.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.parseResponse(response);
        listener.onSuccess(model);

    }

    /**
     * Only the non-null parts of the error are copied into the APIError. The VolleyError argument
     * is ignored.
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
     * Whatever the CsVolleyError holds, onFailure receives only the resource text.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onFailure(systemerror);
    }
}

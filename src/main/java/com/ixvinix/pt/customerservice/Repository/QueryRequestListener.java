/*
 * Passes the reply of PaymentRepository.requestQuery to an InvoiceCallback. On success, the
 * PaymentData that built the URL is filled by updateFromJson and passed to onSuccess. Server
 * errors become an APIError for onApiError, and failures become the system error string for
 * onFailure.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.PaymentData;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class QueryRequestListener implements ApiCallback {
    final PaymentData model;
     final @NotNull InvoiceCallback
            listener;
    /**
     * Kept only so that onFail can reach the activity's resources.
     */
    final PaymentRepository repository;

    QueryRequestListener(
            PaymentData
                    model,
            @NotNull InvoiceCallback

                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * updateFromJson runs before onSuccess, so the callback gets this same PaymentData already
     * filled.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.updateFromJson(response);
        listener.onSuccess(model);

    }

    /**
     * Null fields are skipped when the APIError is built, and the VolleyError is not passed on.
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
     * Every failure produces the same R.string.systemerror text, whatever the CsVolleyError holds.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onFailure(systemerror);
    }
}

/*
 * Passes the reply of PaymentRepository.requestStatus to a ReceiptCallback. On success, the
 * DcbRecordHistory that built the URL is filled by fromJson and passed to onSuccess. Server errors
 * become an APIError, and failures become the localized system error string sent to onFailure.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.DcbRecordHistory;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class StatusRequestListener implements ApiCallback {
    final DcbRecordHistory model;
     final @NotNull ReceiptCallback
            listener;
    /**
     * Used only in onFail to reach the activity's resources.
     */
    final PaymentRepository repository;


    StatusRequestListener(
            DcbRecordHistory
                    model,
            @NotNull ReceiptCallback
                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * fromJson has to run before onSuccess, because the callback receives this same model
     * instance.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.fromJson(response);
        listener.onSuccess(model);

    }

    /**
     * Only the non-null pieces are copied, so the APIError may have fields unset. The VolleyError
     * is not used.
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
     * The failure's content is ignored, and onFailure gets the fixed system error text.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onFailure(systemerror);
    }
}

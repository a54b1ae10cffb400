/*
 * Passes the reply of PaymentRepository.requestMsisdnKey to a BillingResultListener. The
 * OtpRequest that built the URL is filled by parseJson and passed to onSuccess. Server errors are
 * gathered into an APIError, and failures are turned into the localized system error string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OtpRequest;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class MsisdnKeyRequestListener implements ApiCallback {
    final OtpRequest model;
     final @NotNull BillingResultListener listener;
    /**
     * Used only by onFail to look up the hosting activity.
     */
    final PaymentRepository repository;

    MsisdnKeyRequestListener(
            OtpRequest
                    model,
            @NotNull BillingResultListener


                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * parseJson must run before onSuccess, because the listener receives this same model instance.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.parseJson(response);
        listener.onSuccess(model);

    }

    /**
     * Absent fields stay unset on the APIError. The error reaches the listener through onError,
     * not onApiError.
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
        listener.onError(apiError);



    }

    /**
     * The failure's own details are dropped in favour of the fixed resource text.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onFailure(systemerror);
    }
}

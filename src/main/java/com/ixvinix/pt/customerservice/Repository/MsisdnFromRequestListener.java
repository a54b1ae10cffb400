/*
 * Passes the reply of PaymentRepository.requestMsisdnFrom to a StatusResultListener. The OtpVerify
 * that built the URL is filled by parseJson and handed to onSuccess. Server errors become an
 * APIError, and failures become the localized system error string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OtpVerify;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class MsisdnFromRequestListener implements ApiCallback {
    final OtpVerify model;
     final @NotNull StatusResultListener listener;
    /**
     * Held only so that onFail can reach the activity's string resources.
     */
    final PaymentRepository repository;



    MsisdnFromRequestListener(
            OtpVerify
                    model,
            @NotNull StatusResultListener

                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * The model is filled in place before onSuccess, so the listener gets parsed data.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.parseJson(response);
        listener.onSuccess(model);

    }

    /**
     * Only non-null fields are copied. This listener type receives the APIError through onError
     * rather than onApiError.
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
     * The CsVolleyError is not forwarded. onFailure gets only the resource text.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onFailure(systemerror);
    }
}

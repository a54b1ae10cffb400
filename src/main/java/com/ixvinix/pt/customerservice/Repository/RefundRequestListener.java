/*
 * Passes the reply of PaymentRepository.requestRefund to an ApiModelListener. On success,
 * parseBindStatus fills the BindStatusResponse created for the request, which is then passed to
 * onSuccess. An API error is rebuilt as an APIError, and a failure is reported to onSystemError as
 * localized text.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BindStatusResponse;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class RefundRequestListener implements ApiCallback {
    final BindStatusResponse model;
     final @NotNull ApiModelListener listener;
    /**
     * Held only so that onFail can read the string resource through the hosting activity.
     */
    final PaymentRepository repository;




    RefundRequestListener(
            BindStatusResponse
                    model,
            @NotNull ApiModelListener
                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * The model is parsed in place first, so the listener receives a filled BindStatusResponse.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.parseBindStatus(response);
        listener.onSuccess(model);



    }

    /**
     * Code, message and details are copied only when they are non-null. The VolleyError is not
     * forwarded.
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
     * The failure's details are discarded, and only the resource text reaches onSystemError.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onSystemError(systemerror);
    }
}

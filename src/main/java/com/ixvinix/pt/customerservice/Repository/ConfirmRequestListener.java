/*
 * Passes the result of PaymentRepository.requestConfirm to a ServiceCallback2. On success, the
 * CspayBinding that built the request URL is filled by parseJson and handed to onSuccess. API
 * errors arrive as an APIError, and failures arrive as the localized system error string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CspayBinding;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class ConfirmRequestListener implements ApiCallback {
    final CspayBinding model;
     final @NotNull ServiceCallback2
            listener;
    /**
     * Lets onFail reach the hosting activity for its string resources.
     */
    final PaymentRepository repository;

    ConfirmRequestListener(
            CspayBinding
                    model,
            @NotNull ServiceCallback2

                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * parseJson fills the model before the listener sees it, so onSuccess gets populated data.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.parseJson(response);
        listener.onSuccess(model);

    }

    /**
     * Code, message and details are set only when they are present. The VolleyError itself is not
     * passed on.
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
     * The failure's content is dropped, and the listener gets the fixed system error text.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onFailure(systemerror);
    }
}

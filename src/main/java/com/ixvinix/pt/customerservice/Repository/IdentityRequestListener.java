/*
 * Returns the outcome of PaymentRepository.requestIdentity to a ListListener. The CsInfoQuery that
 * built the inquiry URL is filled by parse and handed to onSuccess. Server errors are copied into
 * an APIError, and failures are reported to onSystemError as localized text.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CsInfoQuery;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class IdentityRequestListener implements ApiCallback {
    final CsInfoQuery model;
     final @NotNull ListListener listener;
    /**
     * Kept only so that onFail can reach the activity's resources.
     */
    final PaymentRepository repository;

    IdentityRequestListener(
            CsInfoQuery
                    model,
          @NotNull ListListener listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * parse runs first, so the listener receives the same CsInfoQuery instance already filled from
     * the reply.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.parse(response);
        listener.onSuccess(model);

    }

    /**
     * Null pieces of the error are skipped, and the VolleyError is not forwarded.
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
     * Every failure here produces the same R.string.systemerror text.
     */
    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onSystemError(systemerror);
    }
}

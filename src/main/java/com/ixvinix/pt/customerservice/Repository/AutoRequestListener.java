/*
 * Turns the result of PaymentRepository.requestAuto into PlanListener calls. On success, the
 * BankListInfo created for the request is filled from the JSON and passed on. An API error becomes
 * an APIError, and a failure becomes the localized system error text.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.android.volley.VolleyError;
import com.ixvinix.pt.customerservice.CsVolleyError;
import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BankListInfo;
import com.ixvinix.pt.customerservice.util.ApiCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class AutoRequestListener implements ApiCallback {
    final BankListInfo model;
     final PlanListener listener;
    /**
     * Kept only so that onFail can reach the hosting activity's string resources.
     */
    final PaymentRepository repository;




    AutoRequestListener(
            BankListInfo
                    model,
            PlanListener
                    listener,
            PaymentRepository repository
    ) {
        this.model=model;
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * Parsing has to run before onSuccess so that the listener receives the same model instance
     * with its fields already filled from the response.
     */
    @Override
    public void onComplete(@NotNull JSONObject response) {

        model.parseResponse(response);
        listener.onSuccess(model);

    }

    /**
     * Only the non-null code, message and details are copied, so missing pieces keep whatever
     * APIError holds by default. The VolleyError itself is not passed on.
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

    @Override
    public void onFail(@NotNull CsVolleyError error) {
        String systemerror=PaymentRepository.getActivity(repository).getResources().getString(R.string.systemerror);
        listener.onSystemError(systemerror);
    }
}

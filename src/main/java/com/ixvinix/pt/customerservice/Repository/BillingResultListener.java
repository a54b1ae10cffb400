/*
 * Listener contract with one success path carrying an OtpRequest, a plain-text failure and a
 * structured APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OtpRequest;

public interface BillingResultListener {
    void onSuccess(OtpRequest info);
    void onFailure(String err);
    void onError(APIError err);

}

/*
 * Listener contract used by requestHistory, receiving the CustomerInfo model, a failure message or
 * an APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CustomerInfo;

public interface SummaryResultListener {
    void onSuccess(CustomerInfo result);
    void onFailure(String err);
    void onError(APIError err);
}

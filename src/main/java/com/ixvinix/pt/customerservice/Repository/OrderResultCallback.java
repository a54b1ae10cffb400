/*
 * Reports a ContractInfo result, a structured APIError, or a plain message string to the caller.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ContractInfo;

public interface OrderResultCallback {
    void onSuccess(ContractInfo result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

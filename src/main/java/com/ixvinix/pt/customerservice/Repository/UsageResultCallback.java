/*
 * Reports an EncryptedRequest result, a structured APIError, or a plain message string to the
 * caller.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.EncryptedRequest;

public interface UsageResultCallback {
    void onSuccess(EncryptedRequest result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

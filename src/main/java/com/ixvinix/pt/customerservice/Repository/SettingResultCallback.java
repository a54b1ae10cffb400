/*
 * Reports a SecureRequest result, a structured APIError, or a plain message string to the caller.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.SecureRequest;

public interface SettingResultCallback {
    void onSuccess(SecureRequest result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

/*
 * Reports a UrlRequest result, a structured APIError, or a plain message string to the caller.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.UrlRequest;

public interface ServiceResultCallback {
    void onSuccess(UrlRequest projectDModel);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

/*
 * Receives an OpenUrlInfo on success, a structured APIError, or a plain message for other
 * outcomes.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OpenUrlInfo;

public interface ProjectDSecondResultCallback {
    void onSuccess(OpenUrlInfo result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

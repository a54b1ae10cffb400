/*
 * Receives an OpenUrlInfo2 on success, a structured APIError, or a plain message for other
 * outcomes.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OpenUrlInfo2;

public interface PlanResultCallback {
    void onSuccess(OpenUrlInfo2 result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

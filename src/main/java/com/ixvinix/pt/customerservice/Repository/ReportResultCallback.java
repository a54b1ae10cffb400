/*
 * Receives a RedirectServiceResponse on success, a structured APIError from the server, or a plain
 * text message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.RedirectServiceResponse;

public interface ReportResultCallback {
    void onSuccess(RedirectServiceResponse result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

/*
 * Receives a PromNoticeData result, a structured APIError, or a plain message as the outcome of a
 * request.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.PromNoticeData;

public interface DcbResultCallback {
    void onSuccess(PromNoticeData result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

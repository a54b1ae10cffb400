/*
 * Reports a PurposeItemResponse result, a structured APIError, or a plain message string to the
 * caller.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.PurposeItemResponse;

public interface ReceiptResultCallback {
    void onSuccess(PurposeItemResponse result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

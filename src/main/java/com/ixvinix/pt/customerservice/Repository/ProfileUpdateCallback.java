/*
 * Receives a TransactionHistory on success, a structured APIError, or a plain message for other
 * outcomes.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.TransactionHistory;

public interface ProfileUpdateCallback {
    void onSuccess(TransactionHistory result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

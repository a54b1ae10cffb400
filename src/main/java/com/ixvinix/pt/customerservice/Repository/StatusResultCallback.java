/*
 * Reports a PointHistoryResponse or a structured APIError. It has no plain-message method, so
 * implementers handle only these two outcomes.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.PointHistoryResponse;

public interface StatusResultCallback {
    void onSuccess(PointHistoryResponse result);
    void onApiError(APIError apiError);
}

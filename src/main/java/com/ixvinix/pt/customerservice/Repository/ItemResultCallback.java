/*
 * Receives the outcome of ActivityQueueRepository.submitRequest: the parsed MomoInfo, a built
 * APIError, or a localized system-error message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.MomoInfo;

public interface ItemResultCallback {
    void onSuccess(MomoInfo result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

/*
 * Listener contract reporting a DeviceRequest on success, plain text on failure, or a structured
 * APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.DeviceRequest;

public interface DetailResultListener {
    void onSuccess(DeviceRequest detail);
    void onFailure(String err);
    void onError(APIError err);
}

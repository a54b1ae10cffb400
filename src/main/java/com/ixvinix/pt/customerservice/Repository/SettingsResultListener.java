/*
 * Listener contract given to requestSettings, receiving the DigitalApplyStatusResponse, a failure
 * message or an APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.DigitalApplyStatusResponse;

public interface SettingsResultListener {
    void onSuccess(DigitalApplyStatusResponse result);
    void onFailure(String err);
    void onError(APIError err);
}

/*
 * Listener contract reporting KeyInfo data on success, a failure message, or a structured
 * APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.KeyInfo;

public interface SettingsCallback {
    void onSuccess(KeyInfo data);

    void onFailure(String errorMessage);

    void onError(APIError apiError);
}

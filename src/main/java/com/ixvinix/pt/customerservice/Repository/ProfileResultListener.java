/*
 * Listener contract reporting an AuthBindingRequest on success, plain text on failure, or a
 * structured APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.AuthBindingRequest;

public interface ProfileResultListener {
    void onSuccess(AuthBindingRequest profile);
    void onFailure(String err);
    void onError(APIError err);
}

/*
 * Receives a ServiceResponse on success or an error message string; unlike the sibling listeners,
 * it has no separate APIError hook.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.ServiceResponse;

public interface ResultListener {
    void onSuccess(ServiceResponse serviceResponse);

    void onError(String message);
}

/*
 * Result contract for AuthorizationData that, unlike the annotated callbacks, declares no nullness
 * on any argument.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.AuthorizationData;

public interface ProfileCallback {

    void onSuccess(AuthorizationData result);

    void onFailure(String errorMessage);
    void onApiError(APIError error);
}

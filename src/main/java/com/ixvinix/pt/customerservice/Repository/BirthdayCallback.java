/*
 * Result contract for a BirthdayCheck that, unlike its annotated sibling callbacks, declares no
 * nullness on any of its three arguments.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BirthdayCheck;

public interface BirthdayCallback {

    // Success case
    void onSuccess(BirthdayCheck result);

    // Failure cases
    void onFailure(String message);
    void onApiError(APIError error);
}

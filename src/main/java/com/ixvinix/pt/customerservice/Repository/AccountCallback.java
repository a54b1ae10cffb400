/*
 * Result contract with three outcomes: onSuccess gets a non-null AuthSession, onFailure a non-null
 * message, and onApiError an APIError that may be null.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.AuthSession;

public interface AccountCallback {

    void onSuccess(@NonNull AuthSession result);

    void onFailure(@NonNull String errorMessage);
    void onApiError(@Nullable APIError error);
}

/*
 * Result contract with three outcomes: onSuccess gets a non-null BankList, onFailure a non-null
 * message, and onApiError an APIError that may be null.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BankList;

public interface BillCallback {

    void onSuccess(@NonNull BankList result);

    void onFailure(@NonNull String errorMessage);
    void onApiError(@Nullable APIError error);
}

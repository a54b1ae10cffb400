/*
 * Listener contract for a DcbRecordHistory result, with a non-null failure message on failure and
 * an API error that is annotated as possibly null.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.DcbRecordHistory;

public interface ReceiptCallback {

    void onSuccess(@NonNull DcbRecordHistory result);

    void onFailure(@NonNull String errorMessage);
    void onApiError(@Nullable APIError error);
}

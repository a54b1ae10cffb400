/*
 * Two-outcome contract: CustomerServiceRepository4.requestContract passes a parsed BannerList to
 * onSuccess and calls onApiError with null for each failure.
 */
package com.ixvinix.pt.customerservice.Repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BannerList;

public interface ContractCallback {

    void onSuccess(@NonNull BannerList result);

    void onApiError(@Nullable APIError error);
}

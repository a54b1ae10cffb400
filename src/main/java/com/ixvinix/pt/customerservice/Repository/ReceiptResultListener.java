/*
 * Listener contract used by ReceiptApiCallback, receiving the parsed FilterPeriodResponse, a
 * failure message or an APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.FilterPeriodResponse;

public interface ReceiptResultListener {
    void onSuccess(FilterPeriodResponse receiptResult);
    void onFailure(String err);
    void onError(APIError err);
}

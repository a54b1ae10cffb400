/*
 * Listener contract delivering a TransferModel on success, plain text on failure, or a structured
 * APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.TransferModel;

public interface PageResultListener {
    void onSuccess(TransferModel result);
    void onFailure(String err);
    void onError(APIError err);
}

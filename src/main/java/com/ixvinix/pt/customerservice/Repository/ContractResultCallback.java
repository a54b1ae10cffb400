/*
 * Reports a FavoriteNumbersResponse on success, a structured APIError from the server, or a plain
 * text message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.FavoriteNumbersResponse;

public interface ContractResultCallback {
    void onSuccess(FavoriteNumbersResponse result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

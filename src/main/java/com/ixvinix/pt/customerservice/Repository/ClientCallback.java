/*
 * Defines the three outcomes a card-list request reports: a CardListResponse on success, a plain
 * failure message, or a structured APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CardListResponse;

public interface ClientCallback {
    void onSuccess(CardListResponse result);
    void onFailure(String errorMessage);
    void onError(APIError result);
}

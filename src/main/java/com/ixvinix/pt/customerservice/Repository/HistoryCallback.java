/*
 * Delivers an ExchangePointModel on success, or an error as a plain message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.ExchangePointModel;

public interface HistoryCallback {
    void onSuccess(ExchangePointModel exchangePointModel);
    void onError(String message);
}

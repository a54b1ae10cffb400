/*
 * Receives a parsed BankListInfo on success, a server-reported APIError, or a system error message
 * string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BankListInfo;

public interface PlanListener {
    void onSuccess(BankListInfo bankListInfo);

    void onApiError(APIError apiError);

    void onSystemError(String errorMessage);
}

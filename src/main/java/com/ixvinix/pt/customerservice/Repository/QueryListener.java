/*
 * Outcome hooks for CustomerServiceRepository3.requestItemStatus: the parsed ServiceAction, a
 * server-reported APIError, or the generic system error text.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ServiceAction;

public interface QueryListener {
    void onSuccess(ServiceAction serviceAction);

    void onApiError(APIError apiError);

    void onSystemError(String errorMessage);
}

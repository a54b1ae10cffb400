/*
 * Receives the outcome of a request that yields a BindStatusResponse: the parsed response, a
 * server-reported APIError, or a plain system error message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.BindStatusResponse;

public interface ApiModelListener {
    void onSuccess(BindStatusResponse bindStatusResponse);

    void onApiError(APIError apiError);

    void onSystemError(String errorMessage);
}

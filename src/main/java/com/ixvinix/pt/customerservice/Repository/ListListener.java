/*
 * Receives a parsed CsInfoQuery on success, a server-reported APIError, or a system error message
 * string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CsInfoQuery;

public interface ListListener {
    void onSuccess(CsInfoQuery csInfoQuery);

    void onApiError(APIError apiError);

    void onSystemError(String errorMessage);
}

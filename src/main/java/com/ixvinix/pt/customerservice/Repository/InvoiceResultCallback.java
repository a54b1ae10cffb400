/*
 * Reports a CsStatus result, a structured APIError, or a plain message string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CsStatus;

public interface InvoiceResultCallback {
    void onSuccess(CsStatus result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

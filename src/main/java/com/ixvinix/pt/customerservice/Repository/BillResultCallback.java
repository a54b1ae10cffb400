/*
 * Separates three outcomes: a RequestEncryptor result, a structured APIError, or a plain message
 * string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.RequestEncryptor;

public interface BillResultCallback {
    void onSuccess(RequestEncryptor result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

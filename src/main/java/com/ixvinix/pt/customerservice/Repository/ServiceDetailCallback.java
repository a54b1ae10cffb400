/*
 * Delivers a PaymentRequest on success, or an error as a plain message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.PaymentRequest;

public interface ServiceDetailCallback {
    void onSuccess(PaymentRequest result);
    void onError(String message);
}

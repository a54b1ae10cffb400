/*
 * Delivers a result as a CustomerServiceResponse on success, or else as a plain error message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.CustomerServiceResponse;

public interface AddressDetailCallback {
    void onSuccess(CustomerServiceResponse customerServiceResponse);
    void onError(String message);
}

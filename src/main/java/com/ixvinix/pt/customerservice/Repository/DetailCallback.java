/*
 * Delivers a CustomerServiceConfig on success, or else an error described only by a message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.CustomerServiceConfig;

public interface DetailCallback {
    void onSuccess(CustomerServiceConfig customerServiceConfig);
    void onError(String message);
}

/*
 * Delivers a ServiceResponse2 on success, or an error as a plain message.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.ServiceResponse2;

public interface UsageDetailCallback {
    void onSuccess(ServiceResponse2 serviceResponse);
    void onError(String message);
}

/*
 * Defines the outcomes of a service-detail request: a parsed ServiceDetailModel, a plain failure
 * text, or a structured APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.ServiceDetailModel;

public interface ServiceCallback {
    void onSuccess(ServiceDetailModel model);
    void onFailure(String errorMessage);

    void onError(APIError apiError);
}

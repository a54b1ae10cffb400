/*
 * Reports a JointNameCardInfo result, a structured APIError, or a plain message string to the
 * caller.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.JointNameCardInfo;

public interface ProjectDResultCallback {
    void onSuccess(JointNameCardInfo result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

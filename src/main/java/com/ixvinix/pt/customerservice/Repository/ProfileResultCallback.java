/*
 * Reports a CampaignListResponse result, a structured APIError, or a plain message string to the
 * caller.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.CampaignListResponse;

public interface ProfileResultCallback {
    void onSuccess(CampaignListResponse result);
    void onApiError(APIError apiError);
    void onMessage(String message);
}

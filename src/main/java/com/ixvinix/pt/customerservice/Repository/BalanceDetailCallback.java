/*
 * Delivers a UuponCardInquiryResponse on success, or else an error given only as a message string.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.UuponCardInquiryResponse;

public interface BalanceDetailCallback {
    void onSuccess(UuponCardInquiryResponse uuponCardInquiryResponse);
    void onError(String message);
}

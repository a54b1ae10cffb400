/*
 * Listener contract reporting an OtpVerify on success, plain text on failure, or a structured
 * APIError.
 */
package com.ixvinix.pt.customerservice.Repository;

import com.ixvinix.pt.customerservice.models.APIError;
import com.ixvinix.pt.customerservice.models.OtpVerify;

public interface StatusResultListener {
   void onSuccess(OtpVerify otpVerify);
   void onFailure(String err);
   void onError(APIError err);
}

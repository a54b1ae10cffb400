package com.ixvinix.pt.customerservice.prepaid.pincode.domain;

import je.d_2;

/**
 * Both methods return an untyped Object, so callers must cast the result.
 */
public interface PinCodeRepository {

    Object verifyNumberAndId(String str, String str2, d_2 continuation);

    Object submitPinCode(String str, String str2, d_2 continuation);
}

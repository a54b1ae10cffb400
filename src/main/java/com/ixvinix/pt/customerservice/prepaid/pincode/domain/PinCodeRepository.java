/*
 * Suspend-style contract for checking a number together with an id and for submitting a PIN code.
 */
package com.ixvinix.pt.customerservice.prepaid.pincode.domain;

import kotlin.coroutines.Continuation;

public interface PinCodeRepository {

    Object verifyNumberAndId(String str, String str2, Continuation continuation);

    Object submitPinCode(String str, String str2, Continuation continuation);
}

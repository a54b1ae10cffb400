/*
 * Callback receiving a call type together with its string result.
 */
package com.ixvinix.pt.customerservice.util;

public interface ResultCallback {
    void onResult(String callType, String retValue);
}

/*
 * Single-method callback that hands back one string value on completion.
 */
package com.ixvinix.pt.customerservice.util;

public interface AbTestCallback {
    void onComplete(String retValue);
}

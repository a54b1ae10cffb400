/*
 * Single-method callback that delivers a BindStatusResponse to its implementer.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB.Auto;

import com.ixvinix.pt.customerservice.models.BindStatusResponse;

public interface DCBCallback {
    void onBindStatus(BindStatusResponse response);
}

/*
 * Callback taking six strings in one call: imsi, otp, iccid, status, plan and jobNo.
 */
package com.ixvinix.pt.customerservice.service.digitallife.presentation.ui;

public interface OnActionListener {
    void onAction(String imsi, String otp, String iccid, String status, String plan, String jobNo);
}

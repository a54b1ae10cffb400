package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

/**
 * Callback with no arguments and no result; the action runs in invoke().
 */
public interface JointNameCardCallback {

    void invoke();
}

package com.ixvinix.pt.customerservice.Fragment.JointNameCard;

/**
 * Callback with no arguments and no result; the action runs in refreshApplyProgress().
 */
public interface JointNameCardCallback {

    void refreshApplyProgress();
}

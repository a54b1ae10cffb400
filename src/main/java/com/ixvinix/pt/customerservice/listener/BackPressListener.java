/*
 * Declares one no-argument callback that implementers run when back is pressed.
 */
package com.ixvinix.pt.customerservice.listener;

public interface BackPressListener {
    void onBackPressed();
}

/*
 * Three callbacks: a string value with option id, dismissal, and visibility changes.
 */
package com.ixvinix.pt.customerservice.listener;

public interface PanelListener {

    void onSelected(String value, int optionItemId);

    void onDismissed();

    void onVisibilityChanged(boolean visible);
}

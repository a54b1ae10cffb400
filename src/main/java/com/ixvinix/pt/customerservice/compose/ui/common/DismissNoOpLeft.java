package com.ixvinix.pt.customerservice.compose.ui.common;

import ee.e0_2;

import se.u_2;

/**
 * Dismiss callback with an empty body, so invoking it changes no state.
 */
final class DismissNoOpLeft extends u_2 implements re.a_2 {
    public static final DismissNoOpLeft INSTANCE = new DismissNoOpLeft();

    DismissNoOpLeft() {
        super(0);
    }

    public final void onDismiss() {
    }

    @Override
    public Object invoke() {
        onDismiss();
        return e0_2.a;
    }
}

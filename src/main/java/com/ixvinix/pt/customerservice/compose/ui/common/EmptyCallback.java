package com.ixvinix.pt.customerservice.compose.ui.common;

import ee.e0_2;

import se.u_2;

// Default action of the dismiss button: does nothing
final class EmptyCallback extends u_2 implements re.a_2 {
    /**
     * One shared instance serves every dialog that omits onDismissClick.
     */
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    EmptyCallback() {
        super(0);
    }

    public final void onClick() {}

    @Override
    public Object invoke() {
        onClick();
        return e0_2.a;
    }
}

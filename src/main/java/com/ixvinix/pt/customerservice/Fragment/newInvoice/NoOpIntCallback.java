package com.ixvinix.pt.customerservice.Fragment.newInvoice;

import ee.e0_2;

import re.l_2;

import se.u_2;

/**
 * Default item click callback of {@link DiscountListAdapter}; ignores the clicked position.
 */
final class NoOpIntCallback extends u_2 implements l_2 {
    public static final NoOpIntCallback INSTANCE;

    public final void acceptIndex(int position) {
    }

    NoOpIntCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // The argument is unboxed and ignored. A non-Number argument throws ClassCastException.
        this.acceptIndex(((Number)value).intValue());
        return e0_2.a;
    }

    static {
        NoOpIntCallback callback = new NoOpIntCallback();
        INSTANCE = callback;
    }
}

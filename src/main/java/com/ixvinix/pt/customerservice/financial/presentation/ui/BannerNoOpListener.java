package com.ixvinix.pt.customerservice.financial.presentation.ui;

import ee.e0_2;

import re.l_2;
import se.u_2;

/**
 * Default banner tap callback, which takes the position and does nothing.
 */
final class BannerNoOpListener extends u_2 implements l_2 {
    public static final BannerNoOpListener INSTANCE = new BannerNoOpListener();

    BannerNoOpListener() {
        super(1);
    }

    public final void invoke(int position) {
    }

    @Override
    public Object invoke(Object obj) {
        // Unboxes the Integer that the adapter passes.
        invoke(((Number) obj).intValue());
        return e0_2.a;
    }
}

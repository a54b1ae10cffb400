package com.ixvinix.pt.customerservice.Fragment.DCB;

import ee.e0_2;

import re.l_2;

import se.u_2;

/**
 * Default row listener shared through INSTANCE. It discards the position, which must be a Number.
 */
final class NoOpItemClickListener extends u_2 implements l_2 {
    public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

    NoOpItemClickListener() {
        super(1);
    }

    public final void onSelect(int it) {
    }

    @Override
    public Object invoke(Object o) {
        onSelect(((Number) o).intValue());
        return e0_2.a;
    }
}

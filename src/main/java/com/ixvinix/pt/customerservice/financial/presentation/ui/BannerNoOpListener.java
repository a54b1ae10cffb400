/*
 * Default banner click callback that ignores the position. The generic invoke unboxes its Number
 * argument, calls the int version and returns Unit.
 */
package com.ixvinix.pt.customerservice.financial.presentation.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class BannerNoOpListener extends Lambda implements Function1 {
    public static final BannerNoOpListener INSTANCE = new BannerNoOpListener();

    BannerNoOpListener() {
        super(1);
    }

    public final void invoke(int position) {
    }

    @Override
    public Object invoke(Object position) {
        // A non-Number argument throws ClassCastException here.
        invoke(((Number) position).intValue());
        return Unit.INSTANCE;
    }
}

/*
 * The default click callback for DiscountListAdapter. It takes the clicked position and ignores
 * it.
 */
package com.ixvinix.pt.customerservice.Fragment.newInvoice;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Default item click callback of {@link DiscountListAdapter}; ignores the clicked position.
 */
final class NoOpIntCallback extends Lambda implements Function1 {
    /**
     * One shared instance, created in the static initializer, serves every adapter.
     */
    public static final NoOpIntCallback INSTANCE;

    public final void acceptIndex(int position) {
    }

    NoOpIntCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // The argument is unboxed as a Number, and Unit is returned because Function1 must return
        // an object.
        this.acceptIndex(((Number)value).intValue());
        return Unit.INSTANCE;
    }

    static {
        NoOpIntCallback callback = new NoOpIntCallback();
        INSTANCE = callback;
    }
}

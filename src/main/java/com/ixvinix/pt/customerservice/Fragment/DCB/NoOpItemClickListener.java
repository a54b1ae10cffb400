/*
 * Item-click function that ignores the clicked position; invoke unboxes its argument as a Number
 * and returns Unit. The shared INSTANCE serves as a default listener.
 */
package com.ixvinix.pt.customerservice.Fragment.DCB;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class NoOpItemClickListener extends Lambda implements Function1 {
    public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

    NoOpItemClickListener() {
        super(1);
    }

    public final void onSelect(int it) {
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a Number throws ClassCastException.
        onSelect(((Number) o).intValue());
        return Unit.INSTANCE;
    }
}

/*
 * Shared do-nothing one-argument function used as RateAdapter's default click handler, so a click
 * never finds a null handler; the boxed invoke unwraps the Number and returns Unit.
 */
package com.ixvinix.pt.customerservice.Fragment.NewRatesChange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpIndexListener extends Lambda implements Function1 {
    public static final NoOpIndexListener INSTANCE = new NoOpIndexListener();

    NoOpIndexListener() {
        super(1);
    }

    public final void invoke(int it) {
    }

    @Override
    public Object invoke(Object o) {
        invoke(((Number) o).intValue());
        return Unit.INSTANCE;
    }
}

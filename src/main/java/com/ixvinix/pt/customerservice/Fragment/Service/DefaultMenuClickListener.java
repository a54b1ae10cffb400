/*
 * A stateless one-argument Kotlin function that unboxes a position and does nothing with it,
 * returning Unit. TitleIconAdapter holds INSTANCE as its click handler until setOnItemClick
 * replaces it.
 */
package com.ixvinix.pt.customerservice.Fragment.Service;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Default no-op click handler
final class DefaultMenuClickListener extends Lambda implements Function1 {
    public static final DefaultMenuClickListener INSTANCE;

    DefaultMenuClickListener() {
        super(1);
    }

    public final void onSelected(int position) {
    }

    @Override
    public Object invoke(Object position) {
        // The argument must be a Number, or the cast throws.
        this.onSelected(((Number) position).intValue());
        return Unit.INSTANCE;
    }

    static {
        DefaultMenuClickListener instance;
        instance = new DefaultMenuClickListener();
        INSTANCE = instance;
    }
}

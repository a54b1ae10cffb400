/*
 * A single shared INSTANCE serves as a zero-argument callback whose invoke runs the empty onClick
 * and returns Unit.INSTANCE.
 */
package com.ixvinix.pt.customerservice.compose.ui.common;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

// Default action of the dismiss button: does nothing
final class EmptyCallback extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    EmptyCallback() {
        super(0);
    }

    public final void onClick() {}

    @Override
    public Object invoke() {
        onClick();
        return Unit.INSTANCE;
    }
}

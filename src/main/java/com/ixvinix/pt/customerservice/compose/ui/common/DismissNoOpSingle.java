/*
 * Provides one shared zero-argument callback with an empty onDismiss that returns Unit. The
 * confirm-only CustomDialog overload passes INSTANCE as its dismiss callback.
 */
package com.ixvinix.pt.customerservice.compose.ui.common;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

final class DismissNoOpSingle extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final DismissNoOpSingle INSTANCE = new DismissNoOpSingle();

    DismissNoOpSingle() {
        super(0);
    }

    public final void onDismiss() {
    }

    @Override
    public Object invoke() {
        onDismiss();
        return Unit.INSTANCE;
    }
}

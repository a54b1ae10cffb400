/*
 * Provides one shared zero-argument callback whose invoke runs an empty onDismiss and returns
 * Unit. The six-argument CustomDialog passes INSTANCE as its dismiss callback.
 */
package com.ixvinix.pt.customerservice.compose.ui.common;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

final class DismissNoOp extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final DismissNoOp INSTANCE = new DismissNoOp();

    DismissNoOp() {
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

/*
 * Draws the confirm label for CustomDialogWordingLeft. LeftBodyContent wraps this lambda under key
 * -63029029, the same key passed to o_2.Q here. The text uses size 16, weight a0_2.b.c(), color
 * q1_2.b.h() and alignment j_2.b.a().
 */
package com.ixvinix.pt.customerservice.compose.ui.common;

import kotlin.Unit;

import j2.q1_2;

import m1.e1_2;

import n3.a0_2;

import q1.l_2;
import q1.o_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import t3.j_2;

import u3.w_2;

import y0.c0_2;

final class LeftButtonLabel extends Lambda implements Function3 {
    final String $confirmText;

    LeftButtonLabel(String $confirmText) {
        super(3);
        this.$confirmText = $confirmText;
    }

    public final void invoke(c0_2 $this$Button, l_2 $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
        // Only a masked value of 16 under mask 81, with t() true, skips the label through z().
        if (($changed & 81) == 16 && $composer.t()) {
            $composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(-63029029, $changed, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialogWordingLeft.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CustomDialog.kt:356)");
        }
        a0_2 fontWeight = a0_2.b.c();
        long sp$iv = w_2.h(16);
        long textColor = q1_2.b.h();
        int textAlign = j_2.b.a();
        e1_2.a(this.$confirmText, null, textColor, sp$iv, null, fontWeight, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, $composer, 200064, 0, 130514);
        if (o_2.H()) {
            o_2.P();
        }
    }

    @Override
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // The generic entry casts the scope and composer and unboxes the flags via Number, so
        // mismatched types throw ClassCastException.
        invoke((c0_2) scopeArg, (l_2) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }
}

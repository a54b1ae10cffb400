/*
 * Draws the cancel button's label in DialogBodyContent under key -1782708073. The text is sized 16
 * with weight a0_2.b.c(). It is colored with ThemeColors.getPrimaryColor() instead of the
 * q1_2.b.h() used by the confirm labels, matching the primary-color border that DialogBodyContent
 * gives this button.
 */
package com.ixvinix.pt.customerservice.compose.ui.common;

import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import kotlin.Unit;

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

final class OutlinedButtonLabel extends Lambda implements Function3 {
    final String $cancelText;

    OutlinedButtonLabel(String $cancelText) {
        super(3);
        this.$cancelText = $cancelText;
    }

    public final void invoke(c0_2 $this$OutlinedButton, l_2 $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$OutlinedButton, "$this$OutlinedButton");
        // Mask 81 keeps bits 0, 4 and 6; the label is skipped only when the result is 16 and t()
        // is true.
        if (($changed & 81) == 16 && $composer.t()) {
            $composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(-1782708073, $changed, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CustomDialog.kt:108)");
        }
        a0_2 fontWeight = a0_2.b.c();
        long sp$iv = w_2.h(16);
        long textColor = ThemeColors.getPrimaryColor();
        int textAlign = j_2.b.a();
        e1_2.a(this.$cancelText, null, textColor, sp$iv, null, fontWeight, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, $composer, 200064, 0, 130514);
        if (o_2.H()) {
            o_2.P();
        }
    }

    @Override
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // The generic entry casts the three arguments and returns Unit after drawing, so an
        // argument of the wrong type fails with ClassCastException first.
        invoke((c0_2) scopeArg, (l_2) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }
}

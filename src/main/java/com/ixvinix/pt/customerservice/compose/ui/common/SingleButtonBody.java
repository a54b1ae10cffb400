/*
 * Lays out the body of the confirm-only dialog as one column padded by 16. The column holds the
 * content text, a 16 spacer, and a single confirm button of height 48 across the full width, with
 * no title. The column is the only node opened here, and one P() closes it. The button's label
 * comes from ConfirmButtonLabel, which receives confirmText.
 */
package com.ixvinix.pt.customerservice.compose.ui.common;

import androidx.compose.ui.d_2;

import b1.f_2;

import b3.g_2;

import c2.c_2;

import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import m1.e1_2;
import m1.e_2;

import q1.j_2;
import q1.l_2;
import q1.o_2;
import q1.v3_2;
import q1.x_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u3.h_2;
import u3.w_2;

import z2.e0_2;

final class SingleButtonBody extends Lambda implements Function2 {
    final String $confirmText;
    final String $content;
    final re.a_2 $onConfirmClick;

    SingleButtonBody(String $content, re.a_2 $onConfirmClick, String $confirmText) {
        super(2);
        this.$content = $content;
        this.$onConfirmClick = $onConfirmClick;
        this.$confirmText = $confirmText;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((l_2) composerArg, ((Number) changedArg).intValue());
        return ee.e0_2.a;
    }

    public final void invoke(l_2 $composer, int $changed) {
        // 11 keeps bits 0, 1 and 3 of $changed; only the value 2 with t() true skips the body.
        if (($changed & 11) == 2 && $composer.t()) {
            $composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(247753951, $changed, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialog.<anonymous>.<anonymous>.<anonymous> (CustomDialog.kt:247)");
        }
        d_2.a_2 modifier$iv = d_2.a_5;
        float spacing = 16;
        // spacing 16 sets both the column padding and the one spacer height.
        d_2 modifier = androidx.compose.foundation.layout.l_2.i(modifier$iv, h_2.k(spacing));
        c_2.a_2 alignments = c_2.a;
        c_2.b_2 horizontalAlignment = alignments.g();
        e0_2 measurePolicy$iv = y0.d_2.a(y0.b_2.a.g(), horizontalAlignment, $composer, 48);
        int compositeKeyHash = j_2.a($composer, 0);
        x_2 local$iv = $composer.D();
        d_2 materialized$iv = androidx.compose.ui.c_2.e($composer, modifier);
        g_2.a_2 nodeCompanion = g_2.F;
        re.a_2 factory$iv = nodeCompanion.a();
        // The node is opened as in the other bodies: j_2.c() runs when v() is null, then s(), then
        // A(factory) or F() depending on m().
        if ($composer.v() == null) {
            j_2.c();
        }
        $composer.s();
        if ($composer.m()) {
            $composer.A(factory$iv);
        } else {
            $composer.F();
        }
        l_2 $this$Column$iv = v3_2.a($composer);
        v3_2.b($this$Column$iv, measurePolicy$iv, nodeCompanion.c());
        v3_2.b($this$Column$iv, local$iv, nodeCompanion.e());
        Function2 setKeyHash = nodeCompanion.b();
        if ($this$Column$iv.m() || !Intrinsics.areEqual($this$Column$iv.g(), compositeKeyHash)) {
            $this$Column$iv.J(compositeKeyHash);
            $this$Column$iv.G(compositeKeyHash, setKeyHash);
        }
        v3_2.b($this$Column$iv, materialized$iv, nodeCompanion.d());
        y0.g_2 columnScope = y0.g_2.a;
        long contentColor = ThemeColors.getContentColor();
        long contentSize = w_2.h(16);
        int contentAlign = t3.j_2.b.a();
        // The content text uses ThemeColors.getContentColor(), size 16 and alignment a(). Its
        // modifier is p_2.h with 60 and then p_2.t with alignments.e(), the same chain
        // DialogBodyContent uses.
        e1_2.a(this.$content, androidx.compose.foundation.layout.p_2.t(androidx.compose.foundation.layout.p_2.h(modifier$iv, h_2.k(60), 0.0F, 2, null), alignments.e(), false, 2, null), contentColor, contentSize, null, null, null, 0L, null, t3.j_2.h(contentAlign), 0L, 0, false, 0, 0, null, null, $composer, 3504, 0, 130544);
        y0.e0_2.a(androidx.compose.foundation.layout.p_2.f(modifier$iv, h_2.k(spacing)), $composer, 6);
        // The button modifier applies p_2.e first and then p_2.f with h_2.k(48). The button
        // therefore does not share the row-based factor used in the two-button body.
        d_2 modifier$iv2 = androidx.compose.foundation.layout.p_2.f(androidx.compose.foundation.layout.p_2.e(modifier$iv, 0.0F, 1, null), h_2.k(48));
        f_2 buttonShape = b1.g_2.c(h_2.k(8));
        y0.u_2 contentPadding = androidx.compose.foundation.layout.l_2.a(h_2.k(0));
        // The button calls onConfirmClick with contentPadding 0 and colors from e_2.a.b given the
        // primary color. Its label is ConfirmButtonLabel, keyed 916008133.
        m1.g_2.a(this.$onConfirmClick, modifier$iv2, false, buttonShape, e_2.a.b(ThemeColors.getPrimaryColor(), 0L, 0L, 0L, $composer, e_2.o << 12 | 6, 14), null, null, contentPadding, null, y1.c_2.b($composer, 916008133, true, new ConfirmButtonLabel(this.$confirmText)), $composer, 817889328, 356);
        // This single P() closes the column opened by s(); no other node is open in this body.
        $composer.P();
        if (o_2.H()) {
            o_2.P();
        }
    }
}

/*
 * Lays out the body of the two-button dialog as a column padded by 16. The column holds the title,
 * a spacer, the content text, another spacer, and then a row with the cancel and confirm buttons.
 * The column and the row are each opened as a layout node with s() and closed by one of the two
 * P() calls at the end. The cancel button uses m1.g_2.b with a border built from
 * ThemeColors.getPrimaryColor(); the confirm button uses m1.g_2.a with colors from
 * buttonDefaults.b given the same primary color. Each button gets its label from a separate lambda
 * class.
 */
package com.ixvinix.pt.customerservice.compose.ui.common;

import androidx.compose.ui.d_2;

import b1.f_2;

import b3.g_2;

import c2.c_2;

import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import j2.a3_2;

import m1.e1_2;
import m1.e_2;

import n3.a0_2;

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

import y0.c0_2;
import y0.d0_2;

import z2.e0_2;

final class DialogBodyContent extends Lambda implements Function2 {
    final String $cancelText;
    final String $confirmText;
    final String $content;
    final re.a_2 $onCancelClick;
    final re.a_2 $onConfirmClick;
    final String $title;

    DialogBodyContent(String $title, String $content, re.a_2 $onCancelClick, re.a_2 $onConfirmClick, String $cancelText, String $confirmText) {
        super(2);
        this.$title = $title;
        this.$content = $content;
        this.$onCancelClick = $onCancelClick;
        this.$onConfirmClick = $onConfirmClick;
        this.$cancelText = $cancelText;
        this.$confirmText = $confirmText;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((l_2) composerArg, ((Number) changedArg).intValue());
        return ee.e0_2.a;
    }

    public final void invoke(l_2 $composer, int $changed) {
        // 11 keeps bits 0, 1 and 3; the body is skipped through z() only when the value is 2 and
        // t() is true.
        if (($changed & 11) == 2 && $composer.t()) {
            $composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(-873820981, $changed, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialog.<anonymous>.<anonymous>.<anonymous> (CustomDialog.kt:61)");
        }
        d_2.a_2 modifier$iv = d_2.a_5;
        // spacing 16 feeds the column padding and both spacer heights, so changing it changes all
        // three together.
        float spacing = 16;
        d_2 modifier = androidx.compose.foundation.layout.l_2.i(modifier$iv, h_2.k(spacing));
        c_2.a_2 alignments = c_2.a;
        c_2.b_2 horizontalAlignment = alignments.g();
        y0.b_2 arrangement = y0.b_2.a;
        // The column's measure policy is built from arrangement.g() and alignments.g() with flag
        // 48.
        e0_2 measurePolicy$iv = y0.d_2.a(arrangement.g(), horizontalAlignment, $composer, 48);
        int compositeKeyHash = j_2.a($composer, 0);
        x_2 local$iv = $composer.D();
        d_2 materialized$iv = androidx.compose.ui.c_2.e($composer, modifier);
        g_2.a_2 nodeCompanion = g_2.F;
        re.a_2 factory$iv = nodeCompanion.a();
        // This node sequence is the same as in the surface lambdas: j_2.c() runs when v() is null,
        // then s(), then A(factory) or F() depending on m().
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
        // The key hash is written only when m() is true or g() differs from it.
        if ($this$Column$iv.m() || !Intrinsics.areEqual($this$Column$iv.g(), compositeKeyHash)) {
            $this$Column$iv.J(compositeKeyHash);
            $this$Column$iv.G(compositeKeyHash, setKeyHash);
        }
        v3_2.b($this$Column$iv, materialized$iv, nodeCompanion.d());
        y0.g_2 columnScope = y0.g_2.a;
        long titleColor = ThemeColors.getTitleColor();
        long titleSize = w_2.h(18);
        a0_2 titleWeight = a0_2.b.a();
        t3.j_2.a_2 textAligns = t3.j_2.b;
        // The title uses ThemeColors.getTitleColor(), size w_2.h(18), weight a0_2.b.a() and
        // alignment textAligns.a().
        e1_2.a(this.$title, null, titleColor, titleSize, null, titleWeight, null, 0L, null, t3.j_2.h(textAligns.a()), 0L, 0, false, 0, 0, null, null, $composer, 200064, 0, 130514);
        y0.e0_2.a(androidx.compose.foundation.layout.p_2.f(modifier$iv, h_2.k(spacing)), $composer, 6);
        long contentColor = ThemeColors.getContentColor();
        long contentSize = w_2.h(16);
        int contentAlign = textAligns.a();
        // The content text gets a modifier built by p_2.h with h_2.k(60) and then p_2.t with
        // alignments.e(). It uses ThemeColors.getContentColor(), size 16, no weight, and the same
        // a() alignment as the title.
        e1_2.a(this.$content, androidx.compose.foundation.layout.p_2.t(androidx.compose.foundation.layout.p_2.h(modifier$iv, h_2.k(60), 0.0F, 2, null), alignments.e(), false, 2, null), contentColor, contentSize, null, null, null, 0L, null, t3.j_2.h(contentAlign), 0L, 0, false, 0, 0, null, null, $composer, 3504, 0, 130544);
        y0.e0_2.a(androidx.compose.foundation.layout.p_2.f(modifier$iv, h_2.k(spacing)), $composer, 6);
        d_2 modifier$iv2 = androidx.compose.foundation.layout.p_2.e(modifier$iv, 0.0F, 1, null);
        // The row is opened as a second node while the column is still open, so it sits inside the
        // column. It spans the width through p_2.e and uses arrangement.n(h_2.k(12)) with
        // alignments.k().
        e0_2 measurePolicy$iv2 = y0.a0_2.b(arrangement.n(h_2.k(12)), alignments.k(), $composer, 6);
        int compositeKeyHash2 = j_2.a($composer, 0);
        x_2 local$iv2 = $composer.D();
        d_2 materialized$iv2 = androidx.compose.ui.c_2.e($composer, modifier$iv2);
        re.a_2 factory$iv2 = nodeCompanion.a();
        if ($composer.v() == null) {
            j_2.c();
        }
        $composer.s();
        if ($composer.m()) {
            $composer.A(factory$iv2);
        } else {
            $composer.F();
        }
        l_2 $this$Row$iv = v3_2.a($composer);
        v3_2.b($this$Row$iv, measurePolicy$iv2, nodeCompanion.c());
        v3_2.b($this$Row$iv, local$iv2, nodeCompanion.e());
        Function2 setKeyHash2 = nodeCompanion.b();
        if ($this$Row$iv.m() || !Intrinsics.areEqual($this$Row$iv.g(), compositeKeyHash2)) {
            $this$Row$iv.J(compositeKeyHash2);
            $this$Row$iv.G(compositeKeyHash2, setKeyHash2);
        }
        v3_2.b($this$Row$iv, materialized$iv2, nodeCompanion.d());
        d0_2 rowScope = d0_2.a;
        // Both buttons derive from c0_2.c with the factor 1.0F and then p_2.f with buttonHeight
        // 48, so they get the same factor and the same height value.
        d_2 cancelModifier = c0_2.c(rowScope, modifier$iv, 1.0F, false, 2, null);
        float buttonHeight = 48;
        d_2 cancelButtonModifier = androidx.compose.foundation.layout.p_2.f(cancelModifier, h_2.k(buttonHeight));
        float cornerRadius = 8;
        f_2 cancelShape = b1.g_2.c(h_2.k(cornerRadius));
        e_2 buttonDefaults = e_2.a;
        long primaryColor = ThemeColors.getPrimaryColor();
        int defaultsFlags = e_2.o;
        // The cancel button calls onCancelClick and takes its colors from buttonDefaults.q, with
        // the primary color as the second argument. Its border comes from u0.g_2.b wrapping
        // a3_2(ThemeColors.getPrimaryColor()). Its label is OutlinedButtonLabel, keyed
        // -1782708073.
        m1.g_2.b(this.$onCancelClick, cancelButtonModifier, false, cancelShape, buttonDefaults.q(0L, primaryColor, 0L, 0L, $composer, defaultsFlags << 12 | 0x30, 13), null, u0.g_2.b(buttonDefaults.j($composer, defaultsFlags), 0.0F, new a3_2(ThemeColors.getPrimaryColor(), null), 1, null), null, null, y1.c_2.b($composer, -1782708073, true, new OutlinedButtonLabel(this.$cancelText)), $composer, 805306368, 420);
        d_2 confirmButtonModifier = androidx.compose.foundation.layout.p_2.f(c0_2.c(rowScope, modifier$iv, 1.0F, false, 2, null), h_2.k(buttonHeight));
        f_2 confirmShape = b1.g_2.c(h_2.k(cornerRadius));
        y0.u_2 contentPadding = androidx.compose.foundation.layout.l_2.a(h_2.k(0));
        // The confirm button takes contentPadding l_2.a(h_2.k(0)), colors from buttonDefaults.b
        // with the primary color first, and the label ButtonLabelConfirm keyed -1442729963.
        m1.g_2.a(this.$onConfirmClick, confirmButtonModifier, false, confirmShape, buttonDefaults.b(ThemeColors.getPrimaryColor(), 0L, 0L, 0L, $composer, defaultsFlags << 12 | 6, 14), null, null, contentPadding, null, y1.c_2.b($composer, -1442729963, true, new ButtonLabelConfirm(this.$confirmText)), $composer, 817889280, 356);
        // The first P() closes the row and the second closes the column, the reverse of the order
        // in which they were opened. Dropping either one would leave a node open.
        $composer.P();
        $composer.P();
        if (o_2.H()) {
            o_2.P();
        }
    }
}

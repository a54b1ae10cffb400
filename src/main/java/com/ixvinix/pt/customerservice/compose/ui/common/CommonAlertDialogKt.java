/*
 * Draws a dialog card with a title, a message whose bulleted lines get an indented paragraph
 * style, and a row holding an optional dismiss button and a confirm button. CommonAlertDialog
 * first packs per-parameter flags into dirty from $changed and the defaults mask, fills in omitted
 * values, then emits five nested layout nodes the code names root, card, column, title box and
 * row. When the composer's x() returns a scope, it then gives that scope a RecomposeAction that
 * calls CommonAlertDialog again with the resolved values. The message passes through
 * createIndentedBulletedString before display. The confirm button runs onConfirm, which falls back
 * to onDismiss, while the dismiss button runs its own action and then onDismiss.
 */
package com.ixvinix.pt.customerservice.compose.ui.common;

import androidx.compose.foundation.layout.e_2;
import androidx.compose.foundation.layout.p_2;
import androidx.compose.ui.d_2;

import b1.f_2;

import b3.g_2;

import c2.c_2;

import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import i3.o0_2;

import j2.q1_2;

import java.util.Collection;
import java.util.List;

import m1.e1_2;

import n3.a0_2;

import q1.h2_2;
import q1.j_2;
import q1.l_2;
import q1.o_2;
import q1.t2_2;
import q1.v3_2;
import q1.x_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u3.h_2;
import u3.w_2;

import y0.c0_2;
import y0.d0_2;

import z2.e0_2;

public abstract class CommonAlertDialogKt {
    /**
     * Bits of defaults mark omitted parameters in argument order: 1 title, 2 message, 4 onDismiss,
     * 8 confirmButtonText, 0x10 onConfirm, 0x20 dismissButtonText, 0x40 onDismissClick. Only the
     * last three are ever replaced, and the first four are still checked for null. Each parameter
     * owns a three-bit slot of $changed and dirty starting at bit 1: 0xe for title, 0x70 for
     * message, and so on up to 0x380000 for onDismissClick. Bit 0 stays outside every slot.
     */
    public static final void CommonAlertDialog(String title, String message, re.a_2 onDismiss, String confirmButtonText,
            re.a_2 onConfirm, String dismissButtonText, re.a_2 onDismissClick, l_2 $composer, final int $changed,
            int defaults) {
        // Taken before anything else so that an omitted onConfirm can later fall back to
        // onDismiss, making the confirm button call onDismiss.
        re.a_2 defaultOnConfirm = onDismiss;
        int dirty = $changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(confirmButtonText, "confirmButtonText");
        $composer = $composer.q(796197825);
        // A slot is filled only when the caller left it at zero. An omitted parameter gets 6;
        // otherwise the composer check chooses 4 when true or 2 when false, shifted into the slot.
        // For example, message gets 32 or 16 and confirmButtonText gets 2048 or 1024.
        if ((defaults & 1) != 0) {
            dirty = $changed | 6;
        } else if (($changed & 0xe) == 0) {
            dirty = ($composer.R(title) ? 4 : 2) | $changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            dirty |= $composer.R(message) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if (($changed & 0x380) == 0) {
            dirty |= $composer.l(onDismiss) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if (($changed & 0x1c00) == 0) {
            dirty |= $composer.R(confirmButtonText) ? 2048 : 1024;
        }
        re.a_2 effectiveOnConfirm;
        // The onConfirm slot, bits 13 to 15, is filled even when onConfirm is omitted, with 8192
        // (2 shifted left by 12). It is cleared again once the default is applied.
        if ((0xe000 & $changed) == 0) {
            int onConfirmBits;
            if ((defaults & 0x10) == 0) {
                effectiveOnConfirm = onConfirm;
                if ($composer.l(onConfirm)) {
                    onConfirmBits = 16384;
                } else {
                    onConfirmBits = 8192;
                }
            } else {
                effectiveOnConfirm = onConfirm;
                onConfirmBits = 8192;
            }
            dirty |= onConfirmBits;
        } else {
            effectiveOnConfirm = onConfirm;
        }
        // Both masks are kept in locals because the defaults block further down needs them again
        // after dirty has been updated.
        int dismissTextDefault = defaults & 0x20;
        String effectiveDismissText;
        if (dismissTextDefault != 0) {
            dirty |= 0x30000;
            effectiveDismissText = dismissButtonText;
        } else {
            effectiveDismissText = dismissButtonText;
            if (($changed & 0x70000) == 0) {
                dirty |= $composer.R(dismissButtonText) ? 131072 : 65536;
            }
        }
        int dismissClickDefault = defaults & 0x40;
        re.a_2 effectiveOnDismissClick;
        if (dismissClickDefault != 0) {
            dirty |= 0x180000;
            effectiveOnDismissClick = onDismissClick;
        } else {
            effectiveOnDismissClick = onDismissClick;
            if (($changed & 0x380000) == 0) {
                dirty |= $composer.l(onDismissClick) ? 1048576 : 524288;
            }
        }
        // Skip composition when nothing changed
        if ((dirty & 0x2db6db) == 599186 && $composer.t()) {
            // Taking this path leaves the effective values exactly as passed in, so
            // RecomposeAction captures the caller's arguments unchanged.
            $composer.z();
        } else {
            // This p() and the Q() after the defaults block bracket the default handling, so both
            // branches of the check below must run through to Q().
            $composer.p();
            // With bit 0 of $changed set and the E check false, the defaults are not substituted
            // again, which keeps the values RecomposeAction passes back in. Only the onConfirm
            // slot is still cleared.
            if (($changed & 1) != 0 && !$composer.E()) {
                $composer.z();
                if ((defaults & 0x10) != 0) {
                    // Zeroing this slot means the flags later shifted out for the confirm button's
                    // click argument are 0 whenever onConfirm was omitted.
                    dirty &= ~0xe000;
                }
            } else {
                // Apply defaults for omitted parameters
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                    effectiveOnConfirm = defaultOnConfirm;
                }
                if (dismissTextDefault != 0) {
                    // A null label turns off the whole dismiss button block, including the spacer
                    // that follows it, leaving only the confirm button in the row.
                    effectiveDismissText = null;
                }
                if (dismissClickDefault != 0) {
                    // The shared EmptyCallback makes the dismiss click do nothing of its own;
                    // DismissButtonClick still calls onDismiss afterwards.
                    effectiveOnDismissClick = EmptyCallback.INSTANCE;
                }
            }
            $composer.Q();
            if (o_2.H()) {
                // Tracing runs only when o_2.H() is true and uses the same key as the q call
                // above. The matching o_2.P() sits at the end of this branch under the same
                // condition, so the two must stay paired.
                o_2.Q(796197825, dirty, -1,
                        "com.ixvinix.pt.customerservice.compose.ui.common.CommonAlertDialog (CommonAlertDialog.kt:45)");
            }
            d_2.a_2 modifierCompanion = d_2.a_5;
            d_2 rootModifier = p_2.c(modifierCompanion, 0.0F, 1, null);
            c_2.a_2 alignmentCompanion = c_2.a;
            // The node setup from here to the updater calls repeats five times with the same
            // steps: measure policy, hash, locals and modifier are gathered first, then A with the
            // factory or F is chosen by m(), then the updater writes policy, locals, hash and
            // modifier. The five s() calls are balanced by five P() calls, one after the title
            // text and four at the very end in reverse order, so adding or removing a node must
            // keep them paired.
            e0_2 rootMeasurePolicy = androidx.compose.foundation.layout.c_2.h(alignmentCompanion.e(), false);
            int rootHash = j_2.a($composer, 0);
            x_2 rootLocals = $composer.D();
            d_2 rootMaterialized = androidx.compose.ui.c_2.e($composer, rootModifier);
            g_2.a_2 nodeCompanion = g_2.F;
            re.a_2 rootFactory = nodeCompanion.a();
            if ($composer.v() == null) {
                j_2.c();
            }
            $composer.s();
            if ($composer.m()) {
                $composer.A(rootFactory);
            } else {
                $composer.F();
            }
            l_2 rootUpdater = v3_2.a($composer);
            v3_2.b(rootUpdater, rootMeasurePolicy, nodeCompanion.c());
            v3_2.b(rootUpdater, rootLocals, nodeCompanion.e());
            re.p_2 rootSetHash = nodeCompanion.b();
            // The hash is written only when m() is true or the stored value differs from the new
            // one.
            if (rootUpdater.m() || !Intrinsics.areEqual(rootUpdater.g(), rootHash)) {
                rootUpdater.J(rootHash);
                rootUpdater.G(rootHash, rootSetHash);
            }
            v3_2.b(rootUpdater, rootMaterialized, nodeCompanion.d());
            e_2 boxScope = e_2.a;
            d_2 cardSizeModifier = p_2.r(p_2.e(modifierCompanion, 0.0F, 1, null), null, false, 3, null);
            // 16 is used for both the card's outer modifier and the column's modifier.
            // smallSpacing, 8, feeds the card and button shapes built by b1.g_2.c and the spacers
            // after the title and between the buttons.
            float largeSpacing = 16;
            d_2 cardPaddedModifier = androidx.compose.foundation.layout.l_2.k(cardSizeModifier, h_2.k(largeSpacing),
                    0.0F, 2, null);
            q1_2.a_2 colorCompanion = q1_2.b;
            // The same colorCompanion.h() value reappears as the dismiss button's first color and
            // as the confirm label color.
            long cardBackground = colorCompanion.h();
            float smallSpacing = 8;
            d_2 cardModifier = androidx.compose.foundation.b_2.a(cardPaddedModifier, cardBackground,
                    b1.g_2.c(h_2.k(smallSpacing)));
            e0_2 cardMeasurePolicy = androidx.compose.foundation.layout.c_2.h(alignmentCompanion.n(), false);
            int cardHash = j_2.a($composer, 0);
            x_2 cardLocals = $composer.D();
            d_2 cardMaterialized = androidx.compose.ui.c_2.e($composer, cardModifier);
            re.a_2 cardFactory = nodeCompanion.a();
            if ($composer.v() == null) {
                j_2.c();
            }
            $composer.s();
            if ($composer.m()) {
                $composer.A(cardFactory);
            } else {
                $composer.F();
            }
            l_2 cardUpdater = v3_2.a($composer);
            v3_2.b(cardUpdater, cardMeasurePolicy, nodeCompanion.c());
            v3_2.b(cardUpdater, cardLocals, nodeCompanion.e());
            re.p_2 cardSetHash = nodeCompanion.b();
            if (cardUpdater.m() || !Intrinsics.areEqual(cardUpdater.g(), cardHash)) {
                cardUpdater.J(cardHash);
                cardUpdater.G(cardHash, cardSetHash);
            }
            v3_2.b(cardUpdater, cardMaterialized, nodeCompanion.d());
            d_2 columnModifier = androidx.compose.foundation.layout.l_2.i(modifierCompanion, h_2.k(largeSpacing));
            y0.b_2 arrangement = y0.b_2.a;
            e0_2 columnMeasurePolicy = y0.d_2.a(arrangement.g(), alignmentCompanion.j(), $composer, 0);
            int columnHash = j_2.a($composer, 0);
            x_2 columnLocals = $composer.D();
            d_2 columnMaterialized = androidx.compose.ui.c_2.e($composer, columnModifier);
            re.a_2 columnFactory = nodeCompanion.a();
            if ($composer.v() == null) {
                j_2.c();
            }
            $composer.s();
            if ($composer.m()) {
                $composer.A(columnFactory);
            } else {
                $composer.F();
            }
            l_2 columnUpdater = v3_2.a($composer);
            v3_2.b(columnUpdater, columnMeasurePolicy, nodeCompanion.c());
            v3_2.b(columnUpdater, columnLocals, nodeCompanion.e());
            re.p_2 columnSetHash = nodeCompanion.b();
            if (columnUpdater.m() || !Intrinsics.areEqual(columnUpdater.g(), columnHash)) {
                columnUpdater.J(columnHash);
                columnUpdater.G(columnHash, columnSetHash);
            }
            v3_2.b(columnUpdater, columnMaterialized, nodeCompanion.d());
            y0.g_2 columnScope = y0.g_2.a;
            d_2 titleBoxModifier = p_2.e(modifierCompanion, 0.0F, 1, null);
            e0_2 titleBoxMeasurePolicy = androidx.compose.foundation.layout.c_2.h(alignmentCompanion.e(), false);
            int titleBoxHash = j_2.a($composer, 0);
            x_2 titleBoxLocals = $composer.D();
            d_2 titleBoxMaterialized = androidx.compose.ui.c_2.e($composer, titleBoxModifier);
            re.a_2 titleBoxFactory = nodeCompanion.a();
            if ($composer.v() == null) {
                j_2.c();
            }
            $composer.s();
            if ($composer.m()) {
                $composer.A(titleBoxFactory);
            } else {
                $composer.F();
            }
            l_2 titleBoxUpdater = v3_2.a($composer);
            v3_2.b(titleBoxUpdater, titleBoxMeasurePolicy, nodeCompanion.c());
            v3_2.b(titleBoxUpdater, titleBoxLocals, nodeCompanion.e());
            re.p_2 titleBoxSetHash = nodeCompanion.b();
            if (titleBoxUpdater.m() || !Intrinsics.areEqual(titleBoxUpdater.g(), titleBoxHash)) {
                titleBoxUpdater.J(titleBoxHash);
                titleBoxUpdater.G(titleBoxHash, titleBoxSetHash);
            }
            v3_2.b(titleBoxUpdater, titleBoxMaterialized, nodeCompanion.d());
            long titleFontSize = w_2.h(20);
            a0_2 titleFontWeight = a0_2.b.a();
            long titleColor = ThemeColors.getTitleTextColor();
            int titleAlign = t3.j_2.b.a();
            // dirty & 0xe hands on the title slot's flags unchanged, since title is also the first
            // argument of this text call.
            e1_2.a(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    new o0_2(titleColor, titleFontSize, titleFontWeight, null, null, null, null, 0L, null, null, null,
                    0L, null, null, null, titleAlign, 0, 0L, null, null, null, 0, 0, null, 16744440, null),
                    $composer, dirty & 0xe, 0, 65534);
            $composer.P();
            y0.e0_2.a(p_2.f(modifierCompanion, h_2.k(smallSpacing)), $composer, 6);
            // dirty >> 3 & 0xe moves the message slot (bits 4 to 6) down to bits 1 to 3, the
            // helper's first slot. For example, a message flag of 32 becomes 4.
            i3.d_2 messageText = createIndentedBulletedString(message, $composer, dirty >> 3 & 0xe);
            d_2 messageModifier = androidx.compose.foundation.layout.l_2.k(modifierCompanion, h_2.k(12), 0.0F, 2,
                    null);
            long messageFontSize = w_2.h(16);
            a0_2 messageFontWeight = new a0_2(400);
            long messageColor = ThemeColors.getBodyTextColor();
            long messageLineHeight = w_2.h(24);
            long messageLetterSpacing = w_2.h(0);
            e1_2.b(messageText, messageModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null,
                    new o0_2(messageColor, messageFontSize, messageFontWeight, null, null, null, null,
                    messageLetterSpacing, null, null, null, 0L, null, null, null, 0, 0, messageLineHeight, null, null,
                    null, 0, 0, null, 16646008, null), $composer, 48, 0, 131068);
            // This spacer uses 4, half of the smallSpacing used after the title.
            y0.e0_2.a(p_2.f(modifierCompanion, h_2.k(4)), $composer, 6);
            d_2 rowModifier = p_2.e(modifierCompanion, 0.0F, 1, null);
            e0_2 rowMeasurePolicy = y0.a0_2.b(arrangement.e(), alignmentCompanion.k(), $composer, 6);
            int rowHash = j_2.a($composer, 0);
            x_2 rowLocals = $composer.D();
            d_2 rowMaterialized = androidx.compose.ui.c_2.e($composer, rowModifier);
            re.a_2 rowFactory = nodeCompanion.a();
            if ($composer.v() == null) {
                j_2.c();
            }
            $composer.s();
            if ($composer.m()) {
                $composer.A(rowFactory);
            } else {
                $composer.F();
            }
            l_2 rowUpdater = v3_2.a($composer);
            v3_2.b(rowUpdater, rowMeasurePolicy, nodeCompanion.c());
            v3_2.b(rowUpdater, rowLocals, nodeCompanion.e());
            re.p_2 rowSetHash = nodeCompanion.b();
            if (rowUpdater.m() || !Intrinsics.areEqual(rowUpdater.g(), rowHash)) {
                rowUpdater.J(rowHash);
                rowUpdater.G(rowHash, rowSetHash);
            }
            v3_2.b(rowUpdater, rowMaterialized, nodeCompanion.d());
            d0_2 rowScope = d0_2.a;
            // This group is entered before the null check and left right after the if block, so it
            // stays balanced whether or not the dismiss button is drawn.
            $composer.e(587841355);
            // The dismiss button is only shown when a label is given
            if (effectiveDismissText != null) {
                // Both buttons get modifiers built from the same 1.0F and 48 arguments, so with
                // both present they are laid out alike in the row.
                d_2 dismissButtonModifier = p_2.f(c0_2.c(rowScope, modifierCompanion, 1.0F, false, 2, null),
                        h_2.k(48));
                m1.e_2 buttonDefaults = m1.e_2.a;
                long dismissContentColor = ThemeColors.getPrimaryColor();
                m1.d_2 dismissButtonColors = buttonDefaults.q(colorCompanion.h(), dismissContentColor, 0L, 0L,
                        $composer, m1.e_2.o << 12 | 0x36, 12);
                f_2 dismissButtonShape = b1.g_2.c(h_2.k(smallSpacing));
                u0.g_2 dismissButtonBorder = u0.h_2.a(h_2.k(1), ThemeColors.getPrimaryColor());
                $composer.e(904917743);
                // The click lambda is rebuilt and stored with J only when either callback check is
                // true or the slot holds the l_2.a.a() value. Otherwise the stored
                // DismissButtonClick is reused as is.
                boolean callbacksChanged = $composer.l(effectiveOnDismissClick) | $composer.l(onDismiss);
                Object rememberedClick = $composer.g();
                if (callbacksChanged || rememberedClick == l_2.a.a()) {
                    // A local class may only capture effectively final locals, and
                    // effectiveOnDismissClick is reassigned above, so it is copied here first.
                    re.a_2 dismissClickAction = effectiveOnDismissClick;
                    // Runs the dismiss button action, then closes the dialog
                    final class DismissButtonClick extends Lambda implements re.a_2 {
                        DismissButtonClick() {
                            super(0);
                        }

                        /**
                         * The extra action runs before onDismiss, so if it throws, onDismiss is
                         * not called.
                         */
                        public final void onClick() {
                            dismissClickAction.invoke();
                            onDismiss.invoke();
                        }

                        @Override
                        public Object invoke() {
                            onClick();
                            return ee.e0_2.a;
                        }
                    }
                    rememberedClick = new DismissButtonClick();
                    $composer.J(rememberedClick);
                }
                re.a_2 dismissButtonClick = (re.a_2) rememberedClick;
                $composer.O();
                // Copied for the same capture rule, since effectiveDismissText is reassigned
                // earlier; inside this if block it is non-null.
                String dismissLabel = effectiveDismissText;
                final class DismissButtonLabel extends Lambda implements Function3 {
                    DismissButtonLabel() {
                        super(3);
                    }

                    public final void drawLabel(c0_2 $this$Button, l_2 buttonComposer, int buttonChanged) {
                        Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
                        // 0x51 selects bits 0, 4 and 6 of buttonChanged. The z() path is taken
                        // only when bit 4 alone of those is set (value 16) and t() is true;
                        // otherwise the label is emitted.
                        if ((buttonChanged & 0x51) == 16 && buttonComposer.t()) {
                            buttonComposer.z();
                        } else {
                            if (o_2.H()) {
                                o_2.Q(1657195952, buttonChanged, -1,
                                        "com.ixvinix.pt.customerservice.compose.ui.common.CommonAlertDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommonAlertDialog.kt:121)");
                            }
                            String label = dismissLabel;
                            long labelFontSize = w_2.h(16);
                            a0_2 labelFontWeight = new a0_2(500);
                            long labelColor = ThemeColors.getPrimaryColor();
                            long labelLineHeight = w_2.h(24);
                            // Letter spacing is the only size here built with w_2.f from a
                            // fractional value; the whole-number sizes use w_2.h.
                            long labelLetterSpacing = w_2.f(-0.4);
                            int labelAlign = t3.j_2.b.a();
                            e1_2.a(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    new o0_2(labelColor, labelFontSize, labelFontWeight, null, null, null, null,
                                    labelLetterSpacing, null, null, null, 0L, null, null, null, labelAlign, 0,
                                    labelLineHeight, null, null, null, 0, 0, null, 16613240, null), buttonComposer, 0,
                                    0, 65534);
                            if (o_2.H()) {
                                o_2.P();
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object receiver, Object composerArg, Object changedArg) {
                        drawLabel((c0_2) receiver, (l_2) composerArg, ((Number) changedArg).intValue());
                        return ee.e0_2.a;
                    }
                }
                m1.g_2.a(dismissButtonClick, dismissButtonModifier, false, dismissButtonShape, dismissButtonColors,
                        null, dismissButtonBorder, null, null,
                        y1.c_2.b($composer, 1657195952, true, new DismissButtonLabel()), $composer, 806879232, 420);
                y0.e0_2.a(p_2.n(modifierCompanion, h_2.k(smallSpacing)), $composer, 6);
            }
            $composer.O();
            // The confirm button has no null check and is drawn whenever this branch runs.
            d_2 confirmButtonModifier = p_2.f(c0_2.c(rowScope, modifierCompanion, 1.0F, false, 2, null), h_2.k(48));
            m1.d_2 confirmButtonColors = m1.e_2.a.b(ThemeColors.getPrimaryColor(), 0L, 0L, 0L, $composer,
                    m1.e_2.o << 12 | 6, 14);
            final class ConfirmButtonLabel extends Lambda implements Function3 {
                ConfirmButtonLabel() {
                    super(3);
                }

                public final void drawLabel(c0_2 $this$Button, l_2 buttonComposer, int buttonChanged) {
                    Intrinsics.checkNotNullParameter($this$Button, "$this$Button");
                    if ((buttonChanged & 0x51) == 16 && buttonComposer.t()) {
                        buttonComposer.z();
                    } else {
                        if (o_2.H()) {
                            o_2.Q(47426731, buttonChanged, -1,
                                    "com.ixvinix.pt.customerservice.compose.ui.common.CommonAlertDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommonAlertDialog.kt:147)");
                        }
                        String label = confirmButtonText;
                        long labelFontSize = w_2.h(16);
                        a0_2 labelFontWeight = new a0_2(500);
                        // The confirm label uses colorCompanion's h() value, while the dismiss
                        // label uses ThemeColors.getPrimaryColor(). That primary color is instead
                        // the confirm button's first color.
                        long labelColor = q1_2.b.h();
                        long labelLineHeight = w_2.h(24);
                        long labelLetterSpacing = w_2.f(-0.4);
                        int labelAlign = t3.j_2.b.a();
                        e1_2.a(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                new o0_2(labelColor, labelFontSize, labelFontWeight, null, null, null, null,
                                labelLetterSpacing, null, null, null, 0L, null, null, null, labelAlign, 0,
                                labelLineHeight, null, null, null, 0, 0, null, 16613240, null), buttonComposer, 0, 0,
                                65534);
                        if (o_2.H()) {
                            o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object receiver, Object composerArg, Object changedArg) {
                    drawLabel((c0_2) receiver, (l_2) composerArg, ((Number) changedArg).intValue());
                    return ee.e0_2.a;
                }
            }
            m1.g_2.a(effectiveOnConfirm, confirmButtonModifier, false, b1.g_2.c(h_2.k(smallSpacing)),
                    confirmButtonColors, null, null, null, null,
                    y1.c_2.b($composer, 47426731, true, new ConfirmButtonLabel()), $composer,
                    dirty >> 12 & 0xe | 0x30000000, 484);
            // These four calls balance the s() calls of row, column, card and root, in that order.
            $composer.P();
            $composer.P();
            $composer.P();
            $composer.P();
            if (o_2.H()) {
                o_2.P();
            }
        }
        // When x() returns null, no RecomposeAction is handed to any scope.
        t2_2 scope = $composer.x();
        if (scope != null) {
            // Final copies are needed for capture by the local class. They hold the values after
            // any defaults were applied, not the raw arguments.
            re.a_2 finalOnConfirm = effectiveOnConfirm;
            String finalDismissText = effectiveDismissText;
            re.a_2 finalOnDismissClick = effectiveOnDismissClick;
            final class RecomposeAction extends Lambda implements re.p_2 {
                RecomposeAction() {
                    super(2);
                }

                public final void recompose(l_2 recomposeComposer, int force) {
                    // $changed with bit 0 set goes through h2_2.a, and the defaults mask is passed
                    // unchanged along with the resolved values. If the defaults block runs again,
                    // it substitutes the same defaults, so either way the dialog gets the same
                    // values.
                    CommonAlertDialogKt.CommonAlertDialog(title, message, onDismiss, confirmButtonText,
                            finalOnConfirm, finalDismissText, finalOnDismissClick, recomposeComposer,
                            h2_2.a($changed | 1), defaults);
                }

                @Override
                public Object invoke(Object composerArg, Object forceArg) {
                    recompose((l_2) composerArg, ((Number) forceArg).intValue());
                    return ee.e0_2.a;
                }
            }
            scope.a(new RecomposeAction());
        }
    }

    private static final i3.d_2 createIndentedBulletedString(String text, l_2 $composer, int $changed) {
        $composer.e(-664713279);
        if (o_2.H()) {
            o_2.Q(-664713279, $changed, -1,
                    "com.ixvinix.pt.customerservice.compose.ui.common.createIndentedBulletedString (CommonAlertDialog.kt:166)");
        }
        List lines = bf.l_2.t0(text, new String[]{"\n"}, false, 0, 6, null);
        Iterable lineIterable = (Iterable) lines;
        // An empty collection skips straight to the plain result; any other Iterable is walked.
        if (!(lineIterable instanceof Collection) || !((Collection) lineIterable).isEmpty()) {
            for (String line : (Iterable<String>) lineIterable) {
                if (bf.l_2.E(line, "\u2022", false, 2, null)) {
                    // Every entry, styled or not, gets "\n" appended, so the built text ends with
                    // a line break after the last entry even when text had none.
                    i3.d_2.a_2 builder = new i3.d_2.a_2(0, 1, null);
                    for (String current : (List<String>) lines) {
                        if (!bf.l_2.E(current, "\u2022", false, 2, null)) {
                            // Lines without a bullet are added without a paragraph style.
                            builder.h(current + "\n");
                            continue;
                        }
                        // Bulleted lines get a paragraph style whose wrapped lines are indented
                        builder.f(i3.e_2.a(current + "\n",
                                new i3.u_2(0, 0, 0L, new t3.q_2(w_2.e(0), w_2.d(1.5), null), null, null, 0, 0, null,
                                503, null)));
                    }
                    i3.d_2 result = builder.m();
                    if (o_2.H()) {
                        o_2.P();
                    }
                    // This O() balances the e(-664713279) call at entry, as on the plain path
                    // below, so any new exit must do the same.
                    $composer.O();
                    return result;
                }
            }
        }
        // Reached when lines is empty or no entry passes the bullet test; text is kept whole, with
        // no split and no added line breaks.
        i3.d_2 result = new i3.d_2(text, null, null, 6, null);
        if (o_2.H()) {
            o_2.P();
        }
        $composer.O();
        return result;
    }
}

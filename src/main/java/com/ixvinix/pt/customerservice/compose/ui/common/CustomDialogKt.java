/*
 * Builds three modal dialogs that share one layout path. Each entry point first folds its
 * arguments into a dirty bit mask and then either skips or calls androidx.compose.ui.window.b_2.a
 * with three things: a no-op dismiss callback, a j_2(true, true, false) setting, and a surface
 * lambda. The surface lambda opens a full-width box with padding h_2.k(16) and places in it a
 * surface of shape b1.g_2.c(h_2.k(8)) and color q1_2.b.h(). That surface holds one body lambda:
 * DialogBodyContent, SingleButtonBody or LeftBodyContent. After the group returned by x() ends,
 * each entry point attaches a restart lambda that calls the same method again with the captured
 * arguments.
 */
package com.ixvinix.pt.customerservice.compose.ui.common;

import androidx.compose.foundation.layout.e_2;

import androidx.compose.ui.d_2;

import androidx.compose.ui.window.j_2;

import b3.g_2;

import c2.c_2;

import j2.q1_2;

import m1.z0_2;

import q1.h2_2;
import q1.l_2;
import q1.o_2;
import q1.t2_2;
import q1.v3_2;
import q1.x_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u3.h_2;

import z2.e0_2;

/**
 * Custom Compose dialogs with a message and confirm (and optionally cancel) buttons.
 */
public abstract class CustomDialogKt {
    /**
     * Dialog with a title, content and cancel/confirm buttons.
     *
     * @param title      Dialog title.
     * @param content    Dialog body copy.
     * @param cancelText Cancel label.
     * @param confirmText Confirm label.
     * @param onCancelClick Callback when the cancel button is pressed.
     * @param onConfirmClick Callback when the confirm button is pressed.
     */
    public static final void CustomDialog(final String title, final String content, final String cancelText, final String confirmText, final re.a_2 onCancelClick, final re.a_2 onConfirmClick, l_2 $composer, final int $changed) {
        // dirty starts from the caller's $changed. Each parameter owns a 3-bit slot: title 0xe,
        // content 0x70, cancelText 0x380, confirmText 0x1c00, onCancelClick 0xe000, onConfirmClick
        // 0x70000. A slot is filled here only when the caller left it zero.
        int dirty = $changed;
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(cancelText, "cancelText");
        Intrinsics.checkNotNullParameter(confirmText, "confirmText");
        Intrinsics.checkNotNullParameter(onCancelClick, "onCancelClick");
        Intrinsics.checkNotNullParameter(onConfirmClick, "onConfirmClick");
        // Everything below uses the composer returned by q(-1764632637), and x() on that same
        // composer supplies the restart hook at the end, so both branches of the skip test must
        // fall through to it.
        l_2 composer = $composer.q(-1764632637);
        if (($changed & 0xe) == 0) {
            // Worked value: with $changed 0, title gets 4 when R(title) returns true and 2
            // otherwise. Each later slot shifts that 4/2 choice left by three bits, giving 32/16
            // for content, 256/128 for cancelText, and so on.
            dirty = (composer.R(title) ? 4 : 2) | $changed;
        }
        if (($changed & 0x70) == 0) {
            dirty |= composer.R(content) ? 32 : 16;
        }
        if (($changed & 0x380) == 0) {
            dirty |= composer.R(cancelText) ? 256 : 128;
        }
        if (($changed & 0x1c00) == 0) {
            dirty |= composer.R(confirmText) ? 2048 : 1024;
        }
        if ((0xe000 & $changed) == 0) {
            // The two callbacks are tested with l rather than R, but they get the same 4/2 choice,
            // here as 16384/8192 and 131072/65536.
            dirty |= composer.l(onCancelClick) ? 16384 : 8192;
        }
        if ((0x70000 & $changed) == 0) {
            dirty |= composer.l(onConfirmClick) ? 131072 : 65536;
        }
        // 0x5b6db keeps bit 0 plus two bits of every slot. The result equals 74898
        // (2+16+128+1024+8192+65536) only when bit 0 is clear and every slot holds 2. Only then,
        // and only with t() true, is the whole dialog replaced by z().
        if ((0x5b6db & dirty) == 74898 && composer.t()) {
            composer.z();
        } else {
            if (o_2.H()) {
                o_2.Q(-1764632637, dirty, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialog (CustomDialog.kt:42)");
            }
            // Full-width padded box holding the rounded white surface
            final class CustomDialogSurface extends Lambda implements Function2 {
                CustomDialogSurface() {
                    super(2);
                }

                public final void invoke(l_2 surfaceComposer, int surfaceChanged) {
                    // 0xb keeps bits 0, 1 and 3 of surfaceChanged. Only the value 2, together with
                    // t() true, lets z() stand in for the box and the surface.
                    if ((surfaceChanged & 0xb) == 2 && surfaceComposer.t()) {
                        surfaceComposer.z();
                    } else {
                        if (o_2.H()) {
                            o_2.Q(580962124, surfaceChanged, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialog.<anonymous> (CustomDialog.kt:51)");
                        }
                        d_2.a_2 modifierCompanion = d_2.a_5;
                        // The box modifier applies p_2.e to the companion and then l_2.k with
                        // h_2.k(16). The surface below starts again from the companion with its
                        // own p_2.e, so the padding applies to the box only.
                        d_2 boxModifier = androidx.compose.foundation.layout.l_2.k(androidx.compose.foundation.layout.p_2.e(modifierCompanion, 0.0F, 1, null), h_2.k(16), 0.0F, 2, null);
                        e0_2 measurePolicy = androidx.compose.foundation.layout.c_2.h(c_2.a.n(), false);
                        int compositeKeyHash = q1.j_2.a(surfaceComposer, 0);
                        x_2 localMap = surfaceComposer.D();
                        d_2 materialized = androidx.compose.ui.c_2.e(surfaceComposer, boxModifier);
                        g_2.a_2 nodeCompanion = g_2.F;
                        re.a_2 factory = nodeCompanion.a();
                        // When v() returns null, q1.j_2.c() runs before the node is opened by s().
                        if (surfaceComposer.v() == null) {
                            q1.j_2.c();
                        }
                        surfaceComposer.s();
                        // m() chooses the node path: when true the node is built from the factory
                        // with A(factory), otherwise F() is called.
                        if (surfaceComposer.m()) {
                            surfaceComposer.A(factory);
                        } else {
                            surfaceComposer.F();
                        }
                        l_2 updater = v3_2.a(surfaceComposer);
                        v3_2.b(updater, measurePolicy, nodeCompanion.c());
                        v3_2.b(updater, localMap, nodeCompanion.e());
                        Function2 setKeyHash = nodeCompanion.b();
                        // The key hash is written with J and G only when m() is true or the stored
                        // g() differs from compositeKeyHash, so an unchanged hash is not written
                        // again.
                        if (updater.m() || !Intrinsics.areEqual(updater.g(), compositeKeyHash)) {
                            updater.J(compositeKeyHash);
                            updater.G(compositeKeyHash, setKeyHash);
                        }
                        v3_2.b(updater, materialized, nodeCompanion.d());
                        e_2 boxScope = e_2.a;
                        // The content lambda is keyed -873820981 and receives title, content,
                        // onCancelClick, onConfirmClick, cancelText and confirmText in that
                        // constructor order. Passing the strings in a different order would put
                        // the wrong text on the buttons.
                        z0_2.a(androidx.compose.foundation.layout.p_2.e(modifierCompanion, 0.0F, 1, null), b1.g_2.c(h_2.k(8)), q1_2.b.h(), 0L, 0.0F, 0.0F, null, y1.c_2.b(surfaceComposer, -873820981, true, new DialogBodyContent(title, content, onCancelClick, onConfirmClick, cancelText, confirmText)), surfaceComposer, 12583302, 120);
                        // P() closes the box node opened by s(). Each s() in this lambda is paired
                        // with exactly one P().
                        surfaceComposer.P();
                        if (o_2.H()) {
                            o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((l_2) composerArg, ((Number) changedArg).intValue());
                    return ee.e0_2.a;
                }
            }
            // DismissNoOp.INSTANCE does nothing when invoked, so the dismiss path never changes
            // state and the dialog stays shown until the caller reacts to one of the two button
            // callbacks. The surface lambda is wrapped under key 580962124, the same key its own
            // o_2.Q uses.
            androidx.compose.ui.window.b_2.a(DismissNoOp.INSTANCE, new j_2(true, true, false), y1.c_2.b(composer, 580962124, true, new CustomDialogSurface()), composer, 438, 0);
            if (o_2.H()) {
                o_2.P();
            }
        }
        // x() may return null; the restart lambda is attached only when it is not.
        t2_2 endRestartGroup = composer.x();
        if (endRestartGroup != null) {
            final class CustomDialogRestart extends Lambda implements Function2 {
                CustomDialogRestart() {
                    super(2);
                }

                public final void invoke(l_2 restartComposer, int restartChanged) {
                    // The re-run receives the original $changed with bit 0 set, passed through
                    // h2_2.a. The dirty value computed on this pass is not carried over, so slots
                    // the caller left at zero are evaluated again.
                    CustomDialogKt.CustomDialog(title, content, cancelText, confirmText, onCancelClick, onConfirmClick, restartComposer, h2_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((l_2) composerArg, ((Number) changedArg).intValue());
                    return ee.e0_2.a;
                }
            }
            endRestartGroup.a(new CustomDialogRestart());
        }
    }

    /**
     * Confirm-only overload using three slots: content 0xe, confirmText 0x70 and onConfirmClick
     * 0x380, filled by the same 4/2 rule. The skip test compares dirty & 0x2db with 146, which is
     * 2+16+128.
     */
    public static final void CustomDialog(final String content, final String confirmText, final re.a_2 onConfirmClick, l_2 $composer, final int $changed) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(confirmText, "confirmText");
        Intrinsics.checkNotNullParameter(onConfirmClick, "onConfirmClick");
        l_2 composer = $composer.q(1264000983);
        int dirty;
        // Unlike the six-argument overload, dirty is assigned in both branches, but in both it
        // starts from $changed.
        if (($changed & 0xe) == 0) {
            dirty = (composer.R(content) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x70) == 0) {
            dirty |= composer.R(confirmText) ? 32 : 16;
        }
        if (($changed & 0x380) == 0) {
            dirty |= composer.l(onConfirmClick) ? 256 : 128;
        }
        if ((dirty & 0x2db) == 146 && composer.t()) {
            composer.z();
        } else {
            if (o_2.H()) {
                o_2.Q(1264000983, dirty, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialog (CustomDialog.kt:228)");
            }
            // Full-width padded box holding the rounded white surface
            final class ConfirmOnlySurface extends Lambda implements Function2 {
                ConfirmOnlySurface() {
                    super(2);
                }

                public final void invoke(l_2 surfaceComposer, int surfaceChanged) {
                    // This uses the same 0xb/2 skip rule as the two-button surface.
                    if ((surfaceChanged & 0xb) == 2 && surfaceComposer.t()) {
                        surfaceComposer.z();
                    } else {
                        if (o_2.H()) {
                            o_2.Q(442161760, surfaceChanged, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialog.<anonymous> (CustomDialog.kt:237)");
                        }
                        d_2.a_2 modifierCompanion = d_2.a_5;
                        d_2 boxModifier = androidx.compose.foundation.layout.l_2.k(androidx.compose.foundation.layout.p_2.e(modifierCompanion, 0.0F, 1, null), h_2.k(16), 0.0F, 2, null);
                        e0_2 measurePolicy = androidx.compose.foundation.layout.c_2.h(c_2.a.n(), false);
                        int compositeKeyHash = q1.j_2.a(surfaceComposer, 0);
                        x_2 localMap = surfaceComposer.D();
                        d_2 materialized = androidx.compose.ui.c_2.e(surfaceComposer, boxModifier);
                        g_2.a_2 nodeCompanion = g_2.F;
                        re.a_2 factory = nodeCompanion.a();
                        if (surfaceComposer.v() == null) {
                            q1.j_2.c();
                        }
                        surfaceComposer.s();
                        if (surfaceComposer.m()) {
                            surfaceComposer.A(factory);
                        } else {
                            surfaceComposer.F();
                        }
                        l_2 updater = v3_2.a(surfaceComposer);
                        v3_2.b(updater, measurePolicy, nodeCompanion.c());
                        v3_2.b(updater, localMap, nodeCompanion.e());
                        Function2 setKeyHash = nodeCompanion.b();
                        if (updater.m() || !Intrinsics.areEqual(updater.g(), compositeKeyHash)) {
                            updater.J(compositeKeyHash);
                            updater.G(compositeKeyHash, setKeyHash);
                        }
                        v3_2.b(updater, materialized, nodeCompanion.d());
                        e_2 boxScope = e_2.a;
                        // SingleButtonBody receives only content, onConfirmClick and confirmText,
                        // so this dialog has no title and no cancel button. Its body is keyed
                        // 247753951.
                        z0_2.a(androidx.compose.foundation.layout.p_2.e(modifierCompanion, 0.0F, 1, null), b1.g_2.c(h_2.k(8)), q1_2.b.h(), 0L, 0.0F, 0.0F, null, y1.c_2.b(surfaceComposer, 247753951, true, new SingleButtonBody(content, onConfirmClick, confirmText)), surfaceComposer, 12583302, 120);
                        surfaceComposer.P();
                        if (o_2.H()) {
                            o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((l_2) composerArg, ((Number) changedArg).intValue());
                    return ee.e0_2.a;
                }
            }
            // DismissNoOpSingle.INSTANCE does nothing when invoked. The surface key 442161760
            // matches the o_2.Q key inside ConfirmOnlySurface.
            androidx.compose.ui.window.b_2.a(DismissNoOpSingle.INSTANCE, new j_2(true, true, false), y1.c_2.b(composer, 442161760, true, new ConfirmOnlySurface()), composer, 438, 0);
            if (o_2.H()) {
                o_2.P();
            }
        }
        t2_2 endRestartGroup = composer.x();
        if (endRestartGroup != null) {
            final class ConfirmOnlyRestart extends Lambda implements Function2 {
                ConfirmOnlyRestart() {
                    super(2);
                }

                public final void invoke(l_2 restartComposer, int restartChanged) {
                    // The restart calls the three-argument overload again with the captured
                    // arguments and $changed with bit 0 set.
                    CustomDialogKt.CustomDialog(content, confirmText, onConfirmClick, restartComposer, h2_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((l_2) composerArg, ((Number) changedArg).intValue());
                    return ee.e0_2.a;
                }
            }
            endRestartGroup.a(new ConfirmOnlyRestart());
        }
    }

    /**
     * Left-aligned variant using four slots: title 0xe, content 0x70, confirmText 0x380 and
     * onConfirmClick 0x1c00. Its skip test compares dirty & 0x16db with 1170, which is
     * 2+16+128+1024. The layout comes from LeftBodyContent.
     */
    public static final void CustomDialogWordingLeft(final String title, final String content, final String confirmText, final re.a_2 onConfirmClick, l_2 $composer, final int $changed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(confirmText, "confirmText");
        Intrinsics.checkNotNullParameter(onConfirmClick, "onConfirmClick");
        l_2 composer = $composer.q(1820349293);
        int dirty;
        if (($changed & 0xe) == 0) {
            dirty = (composer.R(title) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x70) == 0) {
            dirty |= composer.R(content) ? 32 : 16;
        }
        if (($changed & 0x380) == 0) {
            dirty |= composer.R(confirmText) ? 256 : 128;
        }
        if (($changed & 0x1c00) == 0) {
            dirty |= composer.l(onConfirmClick) ? 2048 : 1024;
        }
        // Worked value: when all four slots hold 2, dirty is 2+16+128+1024 = 1170, which passes
        // this test when bit 0 is clear.
        if ((dirty & 0x16db) == 1170 && composer.t()) {
            composer.z();
        } else {
            if (o_2.H()) {
                o_2.Q(1820349293, dirty, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialogWordingLeft (CustomDialog.kt:296)");
            }
            // Full-width padded box holding the rounded white surface
            final class WordingLeftSurface extends Lambda implements Function2 {
                WordingLeftSurface() {
                    super(2);
                }

                public final void invoke(l_2 surfaceComposer, int surfaceChanged) {
                    if ((surfaceChanged & 0xb) == 2 && surfaceComposer.t()) {
                        surfaceComposer.z();
                    } else {
                        if (o_2.H()) {
                            o_2.Q(2079841718, surfaceChanged, -1, "com.ixvinix.pt.customerservice.compose.ui.common.CustomDialogWordingLeft.<anonymous> (CustomDialog.kt:305)");
                        }
                        d_2.a_2 modifierCompanion = d_2.a_5;
                        d_2 boxModifier = androidx.compose.foundation.layout.l_2.k(androidx.compose.foundation.layout.p_2.e(modifierCompanion, 0.0F, 1, null), h_2.k(16), 0.0F, 2, null);
                        e0_2 measurePolicy = androidx.compose.foundation.layout.c_2.h(c_2.a.n(), false);
                        int compositeKeyHash = q1.j_2.a(surfaceComposer, 0);
                        x_2 localMap = surfaceComposer.D();
                        d_2 materialized = androidx.compose.ui.c_2.e(surfaceComposer, boxModifier);
                        g_2.a_2 nodeCompanion = g_2.F;
                        re.a_2 factory = nodeCompanion.a();
                        if (surfaceComposer.v() == null) {
                            q1.j_2.c();
                        }
                        surfaceComposer.s();
                        if (surfaceComposer.m()) {
                            surfaceComposer.A(factory);
                        } else {
                            surfaceComposer.F();
                        }
                        l_2 updater = v3_2.a(surfaceComposer);
                        v3_2.b(updater, measurePolicy, nodeCompanion.c());
                        v3_2.b(updater, localMap, nodeCompanion.e());
                        Function2 setKeyHash = nodeCompanion.b();
                        if (updater.m() || !Intrinsics.areEqual(updater.g(), compositeKeyHash)) {
                            updater.J(compositeKeyHash);
                            updater.G(compositeKeyHash, setKeyHash);
                        }
                        v3_2.b(updater, materialized, nodeCompanion.d());
                        e_2 boxScope = e_2.a;
                        // LeftBodyContent takes title, content, onConfirmClick and confirmText in
                        // that order and is keyed -1150849419.
                        z0_2.a(androidx.compose.foundation.layout.p_2.e(modifierCompanion, 0.0F, 1, null), b1.g_2.c(h_2.k(8)), q1_2.b.h(), 0L, 0.0F, 0.0F, null, y1.c_2.b(surfaceComposer, -1150849419, true, new LeftBodyContent(title, content, onConfirmClick, confirmText)), surfaceComposer, 12583302, 120);
                        surfaceComposer.P();
                        if (o_2.H()) {
                            o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((l_2) composerArg, ((Number) changedArg).intValue());
                    return ee.e0_2.a;
                }
            }
            // DismissNoOpLeft.INSTANCE does nothing when invoked, so only onConfirmClick can lead
            // the caller to close this dialog.
            androidx.compose.ui.window.b_2.a(DismissNoOpLeft.INSTANCE, new j_2(true, true, false), y1.c_2.b(composer, 2079841718, true, new WordingLeftSurface()), composer, 438, 0);
            if (o_2.H()) {
                o_2.P();
            }
        }
        t2_2 endRestartGroup = composer.x();
        if (endRestartGroup != null) {
            final class WordingLeftRestart extends Lambda implements Function2 {
                WordingLeftRestart() {
                    super(2);
                }

                public final void invoke(l_2 restartComposer, int restartChanged) {
                    // The re-run of CustomDialogWordingLeft uses the captured arguments and
                    // $changed with bit 0 set.
                    CustomDialogKt.CustomDialogWordingLeft(title, content, confirmText, onConfirmClick, restartComposer, h2_2.a($changed | 1));
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((l_2) composerArg, ((Number) changedArg).intValue());
                    return ee.e0_2.a;
                }
            }
            endRestartGroup.a(new WordingLeftRestart());
        }
    }
}

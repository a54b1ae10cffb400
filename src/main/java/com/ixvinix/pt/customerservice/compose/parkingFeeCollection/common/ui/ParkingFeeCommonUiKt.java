/*
 * Provides two composables for parking-fee screens. CustomTopBar builds a bar from a local title
 * lambda, a local back-button lambda around onBackClick, and the shared ComposableSingletons
 * lambdas. BindVehicleBanner builds a clickable row holding the message text, followed by an inner
 * row with link text and an orange arrow. Both use the same sequence: fold each parameter's
 * default and change state into a dirty mask, skip the body when the mask and composer allow it,
 * and otherwise emit content between o_2.Q and o_2.P, which are called only when o_2.H() is true.
 * Each finally registers a restart lambda that calls itself again with the captured arguments.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui;

import androidx.compose.foundation.layout.p_2;
import androidx.compose.ui.d_2;

import b3.g_2;

import c2.c_2;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import e3.e_2;

import kotlin.Unit;

import i3.o0_2;

import j2.q1_2;

import m1.e1_2;
import m1.f1_2;
import m1.g1_2;
import m1.z_2;

import n3.k_2;

import q1.h2_2;
import q1.j_2;
import q1.l_2;
import q1.o_2;
import q1.t2_2;
import q1.v3_2;
import q1.x_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u0.f0_2;

import u3.h_2;
import u3.w_2;

import y0.a0_2;
import y0.c0_2;
import y0.d0_2;

/**
 * Shared UI widgets for parking fee collection screens.
 */
public abstract class ParkingFeeCommonUiKt {
    /**
     * Top bar used by parking fee screens with a title and a back button.
     */
    public static final void CustomTopBar(
        final String title,
        final re.a_2 onBackClick,
        d_2 modifier,
        l_2 outerComposer,
        final int changed,
        final int defaults
    ) {
        int dirty;
        d_2 modifierToUse;
        l_2 composer;
        // A null title or onBackClick throws NullPointerException here, before any group is
        // started.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        // From here on the body uses only the composer returned by q(1245989393), never
        // outerComposer; the same key reappears in the o_2.Q call.
        l_2 startRestartGroup = outerComposer.q(1245989393);
        // Bits 0-3 of dirty describe title. A defaulted slot (defaults bit 0) forces 6. Otherwise,
        // if the caller left those bits at 0, R(title) sets 4 when true and 2 when false. Bits the
        // caller supplied are kept unchanged.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = changed | (startRestartGroup.R(title) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // onBackClick uses the bits under mask 112. It gets 48 when defaulted, otherwise 32 or 16
        // from l(onBackClick) when the caller sent nothing there.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= startRestartGroup.l(onBackClick) ? 32 : 16;
        }
        // modifier uses the bits under mask 896: 384 when defaults bit 2 is set, otherwise 256 or
        // 128 from R(modifier). The default flag is kept so that the real default is filled in
        // only when the body runs.
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 384;
            modifierToUse = modifier;
        } else {
            modifierToUse = modifier;
            if ((changed & 896) == 0) {
                dirty |= startRestartGroup.R(modifierToUse) ? 256 : 128;
            }
        }
        // 731 selects bits 0, 1, 3, 4, 6, 7 and 9; the result is 146 only when bits 1, 4 and 7 are
        // set and the rest are clear. For example, changed=0 and defaults=0 with R(title),
        // l(onBackClick) and R(modifier) all false gives 2|16|128=146. If t() is also true, the
        // body is skipped through z().
        if ((dirty & 731) == 146 && startRestartGroup.t()) {
            startRestartGroup.z();
            composer = startRestartGroup;
        } else {
            // On a skipped pass modifierToUse keeps the passed-in value. The restart lambda passes
            // the same defaults, so the d_2.a_5 default is applied again on the next run.
            if (modifierDefault != 0) {
                modifierToUse = d_2.a_5;
            }
            if (o_2.H()) {
                o_2.Q(1245989393, dirty, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.CustomTopBar (CommonParkingUI.kt:100)");
            }
            // Only the first color comes from ThemeColors.getTopBarColor(); the other four color
            // arguments are passed as 0L.
            f1_2 colors = g1_2.a.e(ThemeColors.getTopBarColor(), 0L, 0L, 0L, 0L, startRestartGroup, g1_2.g << 15 | 6, 30);
            // Title content, wrapped below with key -1930297643, the same key its own o_2.Q call
            // uses.
            final class TopBarTitle extends Lambda implements re.p_2 {
                TopBarTitle() {
                    super(2);
                }

                public final void invoke(l_2 titleComposer, int titleChanged) {
                    // Same skip test as the other lambdas: titleChanged bits 0, 1 and 3 must read
                    // exactly 2, and t() must be true.
                    if ((titleChanged & 11) == 2 && titleComposer.t()) {
                        titleComposer.z();
                    } else {
                        if (o_2.H()) {
                            o_2.Q(-1930297643, titleChanged, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.CustomTopBar.<anonymous> (CommonParkingUI.kt:103)");
                        }
                        n3.a0_2.a_2 weights = n3.a0_2.b;
                        // The title style uses R.font.noto_sans at weights.b(), with font size and
                        // line height both w_2.h(16) and letter spacing w_2.h(0).
                        k_2 notoSans = n3.l_2.a(n3.p_2.b(R.font.noto_sans, weights.b(), 0, 0, 12, null));
                        n3.a0_2 titleWeight = weights.b();
                        long fontSize = w_2.h(16);
                        long lineHeight = w_2.h(16);
                        long letterSpacing = w_2.h(0);
                        int textAlign = t3.j_2.b.a();
                        o0_2 titleStyle = new o0_2(0L, fontSize, titleWeight, null, null, notoSans, null, letterSpacing, null, null, null, 0L, null, null, null, textAlign, 0, lineHeight, null, null, null, 0, 0, null, 16613209, null);
                        d_2 fillWidth = p_2.e(d_2.a_5, 0.0f, 1, null);
                        // Draws title with the fillWidth modifier and titleStyle; the style is
                        // rebuilt on every run of this lambda.
                        e1_2.a(title, fillWidth, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, titleComposer, 48, 0, 65532);
                        if (o_2.H()) {
                            o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((l_2) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }
            // Back-button content: onBackClick goes straight into z_2.a together with the shared
            // lambda1 icon, so the caller's callback is the handler for that call.
            final class TopBarActions extends Lambda implements re.p_2 {
                TopBarActions() {
                    super(2);
                }

                public final void invoke(l_2 innerComposer, int innerChanged) {
                    if ((innerChanged & 11) == 2 && innerComposer.t()) {
                        innerComposer.z();
                    } else {
                        if (o_2.H()) {
                            o_2.Q(956943703, innerChanged, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.CustomTopBar.<anonymous> (CommonParkingUI.kt:117)");
                        }
                        z_2.a(onBackClick, null, false, null, null, ComposableSingletons.INSTANCE.getLambda1(), innerComposer, 196608, 30);
                        if (o_2.H()) {
                            o_2.P();
                        }
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((l_2) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }
            composer = startRestartGroup;
            // Assembles the bar from the title lambda, modifierToUse, the back lambda and the
            // shared lambda2. dirty >> 3 & 112 moves the modifier bits from mask 896 down to mask
            // 112 before 3462 is added. For example, a defaulted modifier's 384 becomes 48.
            m1.a_2.d(y1.c_2.b(startRestartGroup, -1930297643, true, new TopBarTitle()), modifierToUse, y1.c_2.b(startRestartGroup, 956943703, true, new TopBarActions()), ComposableSingletons.INSTANCE.getLambda2(), 0.0f, null, colors, null, startRestartGroup, dirty >> 3 & 112 | 3462, 176);
            if (o_2.H()) {
                o_2.P();
            }
        }
        // x() is read whether or not the body was skipped. A null result means no restart is
        // registered and the call simply ends.
        t2_2 scope = composer.x();
        if (scope == null) {
            return;
        }
        // Copied into a final local because modifierToUse is reassigned above, and a local class
        // can capture only effectively final values.
        final d_2 restartModifier = modifierToUse;
        // Re-runs this composable when its scope is invalidated.
        final class CustomTopBarRestart extends Lambda implements re.p_2 {
            CustomTopBarRestart() {
                super(2);
            }

            public final void invoke(l_2 restartComposer, int unusedChanged) {
                // Calls CustomTopBar again with the captured arguments and the new composer. It
                // ignores unusedChanged, sets bit 0 of the original changed before h2_2.a, and
                // passes defaults unchanged.
                ParkingFeeCommonUiKt.CustomTopBar(title, onBackClick, restartModifier, restartComposer, h2_2.a(changed | 1), defaults);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((l_2) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }
        }
        scope.a(new CustomTopBarRestart());
    }

    /**
     * Clickable banner asking the user to bind a vehicle, with a trailing link text and arrow.
     */
    public static final void BindVehicleBanner(re.a_2 onClick, l_2 outerComposer, final int changed, final int defaults) {
        int dirty = changed;
        l_2 startRestartGroup = outerComposer.q(1482114131);
        // Defaults bit 0 marks onClick as defaulted. dirty then gets 6, and once the body runs
        // onClick is set to null, so the banner still shows but its handler does nothing.
        int onClickDefault = defaults & 1;
        if (onClickDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = changed | (startRestartGroup.l(onClick) ? 4 : 2);
        }
        // (dirty & 11) == 2 holds, for example, when onClick is not defaulted, changed=0 and
        // l(onClick) is false, which gives dirty 2. If t() is also true, the whole banner is
        // skipped.
        if ((dirty & 11) == 2 && startRestartGroup.t()) {
            startRestartGroup.z();
        } else {
            if (onClickDefault != 0) {
                onClick = null;
            }
            if (o_2.H()) {
                o_2.Q(1482114131, dirty, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.BindVehicleBanner (CommonParkingUI.kt:36)");
            }
            d_2.a_2 companion = d_2.a_5;
            // The background chain is built on companion with h_2.k(50) and the color q1_2.b.h().
            d_2 bg = androidx.compose.foundation.b_2.b(p_2.f(p_2.e(companion, 0.0f, 1, null), h_2.k(50)), q1_2.b.h(), null, 2, null);
            // Between e(421540039) and O(), g() returns the stored handler. A new
            // BindVehicleBannerClick is built and stored with J() only when l(onClick) is true or
            // g() returned l_2.a.a().
            startRestartGroup.e(421540039);
            boolean onClickChanged = startRestartGroup.l(onClick);
            Object clickHandler = startRestartGroup.g();
            if (onClickChanged || clickHandler == l_2.a.a()) {
                // onClick is reassigned above, so it is copied into a final local that the click
                // class can capture.
                final re.a_2 callback = onClick;
                final class BindVehicleBannerClick extends Lambda implements re.a_2 {
                    BindVehicleBannerClick() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        invokeCallback();
                        return Unit.INSTANCE;
                    }

                    /**
                     * The listener is checked for null at click time, so a null onClick gives a
                     * handler that does nothing instead of throwing.
                     */
                    public final void invokeCallback() {
                        re.a_2 listener = callback;
                        if (listener != null) {
                            listener.invoke();
                        }
                    }
                }
                clickHandler = new BindVehicleBannerClick();
                startRestartGroup.J(clickHandler);
            }
            startRestartGroup.O();
            // The cached handler becomes the click action over bg, and the padding of 6 is then
            // applied to the first and third sides of the result.
            d_2 clickableBg = androidx.compose.foundation.d_2.d(bg, false, null, null, (re.a_2) clickHandler, 7, null);
            float horizontalPadding = 6;
            d_2 paddedRow = androidx.compose.foundation.layout.l_2.m(clickableBg, h_2.k(horizontalPadding), 0.0f, h_2.k(horizontalPadding), 0.0f, 10, null);
            c_2.a_2 alignments = c_2.a;
            c_2.c_3 rowAlignment = alignments.i();
            y0.b_2 arrangements = y0.b_2.a;
            // rowPolicy combines arrangements.d() with alignments.i(). Together with keyHash,
            // localMap and materialized, it is written into the node set up next.
            z2.e0_2 rowPolicy = a0_2.b(arrangements.d(), rowAlignment, startRestartGroup, 54);
            int keyHash = j_2.a(startRestartGroup, 0);
            x_2 localMap = startRestartGroup.D();
            d_2 materialized = androidx.compose.ui.c_2.e(startRestartGroup, paddedRow);
            g_2.a_2 nodeCompanion = g_2.F;
            re.a_2 nodeConstructor = nodeCompanion.a();
            if (startRestartGroup.v() == null) {
                j_2.c();
            }
            startRestartGroup.s();
            // m() decides the path: when true a node is made through A(nodeConstructor), otherwise
            // F() is called.
            if (startRestartGroup.m()) {
                startRestartGroup.A(nodeConstructor);
            } else {
                startRestartGroup.F();
            }
            l_2 updater = v3_2.a(startRestartGroup);
            v3_2.b(updater, rowPolicy, nodeCompanion.c());
            v3_2.b(updater, localMap, nodeCompanion.e());
            re.p_2 setKeyHash = nodeCompanion.b();
            // The key hash is written through J and G only when m() is true or the stored g()
            // value differs from keyHash. An equal stored key skips both calls.
            if (updater.m() || !Intrinsics.areEqual(updater.g(), keyHash)) {
                updater.J(keyHash);
                updater.G(keyHash, setKeyHash);
            }
            v3_2.b(updater, materialized, nodeCompanion.d());
            d0_2 rowScope = d0_2.a;
            n3.e0_2 FontFamilyOne = k_2.b.b();
            n3.a0_2 bannerWeight = n3.a0_2.b.c();
            long fontSize = w_2.h(14);
            long lineHeight = w_2.h(24);
            long letterSpacing = w_2.f(-0.4d);
            long textColor = ThemeColors.getBannerTextColor();
            o0_2 bannerStyle = new o0_2(textColor, fontSize, bannerWeight, null, null, FontFamilyOne, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645976, null);
            // The message modifier is built from rowScope with 1.0f and false, then padded by
            // h_2.k(8) on its first side.
            d_2 bannerTextModifier = androidx.compose.foundation.layout.l_2.m(c0_2.c(rowScope, companion, 1.0f, false, 2, null), h_2.k(8), 0.0f, 0.0f, 0.0f, 14, null);
            l_2 rowComposer = startRestartGroup;
            // The message text is fixed and not localized through resources.
            e1_2.a("綁定車號無煩惱，自動代繳不漏繳！", bannerTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bannerStyle, rowComposer, 6, 0, 65532);
            // The inner row repeats the same node sequence with endPadding and arrangements.f().
            // rowComposer is the same object as startRestartGroup, so both rows share one
            // composer.
            d_2 endPadding = androidx.compose.foundation.layout.l_2.m(companion, 0.0f, 0.0f, h_2.k(8), 0.0f, 11, null);
            c_2.c_3 endRowAlignment = alignments.i();
            z2.e0_2 endRowPolicy = a0_2.b(arrangements.f(), endRowAlignment, rowComposer, 48);
            int endKeyHash = j_2.a(rowComposer, 0);
            x_2 endLocalMap = rowComposer.D();
            d_2 endMaterialized = androidx.compose.ui.c_2.e(rowComposer, endPadding);
            re.a_2 endNodeConstructor = nodeCompanion.a();
            if (rowComposer.v() == null) {
                j_2.c();
            }
            rowComposer.s();
            if (rowComposer.m()) {
                rowComposer.A(endNodeConstructor);
            } else {
                rowComposer.F();
            }
            l_2 endUpdater = v3_2.a(rowComposer);
            v3_2.b(endUpdater, endRowPolicy, nodeCompanion.c());
            v3_2.b(endUpdater, endLocalMap, nodeCompanion.e());
            re.p_2 setEndKeyHash = nodeCompanion.b();
            if (endUpdater.m() || !Intrinsics.areEqual(endUpdater.g(), endKeyHash)) {
                endUpdater.J(endKeyHash);
                endUpdater.G(endKeyHash, setEndKeyHash);
            }
            v3_2.b(endUpdater, endMaterialized, nodeCompanion.d());
            n3.e0_2 FontFamilyOne2 = k_2.b.b();
            n3.a0_2 linkWeight = n3.a0_2.b.d();
            long linkFontSize = w_2.h(14);
            long linkLineHeight = w_2.h(24);
            long linkLetterSpacing = w_2.f(-0.4d);
            long linkTextColor = ThemeColors.getBannerTextColor();
            o0_2 linkStyle = new o0_2(linkTextColor, linkFontSize, linkWeight, null, null, FontFamilyOne2, null, linkLetterSpacing, null, null, null, 0L, null, null, null, 0, 0, linkLineHeight, null, null, null, 0, 0, null, 16645976, null);
            l_2 innerRowComposer = rowComposer;
            // The link text keeps the message's size, line height, letter spacing and color, but
            // uses weight d() instead of c().
            e1_2.a("變更服務", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, linkStyle, innerRowComposer, 6, 0, 65534);
            // Orange arrow drawable labelled "OrangeRightArrow", sized from h_2.k(18) and padded
            // by h_2.k(4) on its first side.
            f0_2.a(e_2.c(R.drawable.ic_arrow_right_orange, innerRowComposer, 6), "OrangeRightArrow", androidx.compose.foundation.layout.l_2.m(p_2.k(companion, h_2.k(18)), h_2.k(4), 0.0f, 0.0f, 0.0f, 14, null), null, null, 0.0f, null, innerRowComposer, 440, 120);
            // Two P() calls match the two s() calls above, closing the inner row first and then
            // the outer one.
            startRestartGroup.P();
            startRestartGroup.P();
            if (o_2.H()) {
                o_2.P();
            }
        }
        t2_2 scope = startRestartGroup.x();
        if (scope == null) {
            return;
        }
        // clickCallback holds onClick after any reset to null. Because restartDefaults keeps the
        // same flag, the restart sets it to null again.
        final re.a_2 clickCallback = onClick;
        final int restartDefaults = defaults;
        // Re-runs this composable when its scope is invalidated.
        final class BindVehicleBannerRestart extends Lambda implements re.p_2 {
            BindVehicleBannerRestart() {
                super(2);
            }

            public final void invoke(l_2 restartComposer, int unusedChanged) {
                // Sets bit 0 of the original changed before h2_2.a and passes the captured onClick
                // and defaults back in.
                ParkingFeeCommonUiKt.BindVehicleBanner(clickCallback, restartComposer, h2_2.a(changed | 1), restartDefaults);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((l_2) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }
        }
        scope.a(new BindVehicleBannerRestart());
    }
}

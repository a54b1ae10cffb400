/*
 * Builds the "更多" content of a text button: a row node holding the label, a spacer of 2 and a
 * forward-arrow icon, with the text and the icon both colored by ThemeColors.getSeeMoreColor().
 * The receiver is checked under the name "$this$TextButton", and INSTANCE is wrapped as seeMore
 * with key -681200496. Node handling follows the same order as ErrorContent (start, create or
 * reuse, set properties, children, endNode) but uses a row measure policy from RowKt.b.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import node.ComposeUiNode;

import alignment.Alignment;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import res.PainterResources_androidKt;

import material.IconKt;
import material.TextKt;

import font.FontFamily;
import font.FontWeight;
import font.SystemFontFamily;

import runtime.Composer;
import runtime.ComposerKt;
import runtime.ComposablesKt;
import runtime.CompositionLocalMap;
import runtime.Updater;

import functions.Function0;
import functions.Function2;
import functions.Function3;

import internal.Intrinsics;
import internal.Lambda;

import unit.Dp;
import unit.TextUnitKt;

import layout.Arrangement;
import layout.RowKt;
import layout.RowScope;
import layout.RowScopeInstance;
import layout.SpacerKt;

import measure.MeasurePolicy;

import stdlib.Unit;

/**
 * 查看更多 .<anonymous>(ParkingFeeMainScreen.kt:632)
 */
final class SeeMoreContent extends Lambda implements Function3 {

    public static final SeeMoreContent INSTANCE = new SeeMoreContent();

    SeeMoreContent() {
        super(3);
    }

    public final void content(RowScope $receiver, Composer composer, int $changed) {
        Intrinsics.g($receiver, "$this$TextButton");
        // Skips only when $changed&81 equals 16 and the composer is skipping. For example,
        // $changed 80 gives 80&81=80, so the row is always rebuilt.
        if ((($changed & 81) != 16) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-681200496, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-4.<anonymous> (ParkingFeeMainScreen.kt:632)");
            }
            Alignment.Vertical verticalAlignment = Alignment.Companion.i();
            Modifier.Companion companion = Modifier.Companion;
            // The row policy is built before the node starts, because it is pushed into the node
            // right after creation.
            MeasurePolicy measurePolicyB = RowKt.b(Arrangement.INSTANCE.f(), verticalAlignment, composer, 48);
            int iA = ComposablesKt.a(composer, 0);
            CompositionLocalMap currentCompositionLocalScope = composer.getCurrentCompositionLocalMap();
            // The row itself gets the bare Modifier.Companion; only the spacer and the icon below
            // attach sizes.
            Modifier modifierE = ComposedModifierKt.e(composer, companion);
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0 constructor = companion2.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.c();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer composerA = Updater.a(composer);
            Updater.b(composerA, measurePolicyB, companion2.getSetMeasurePolicy());
            Updater.b(composerA, currentCompositionLocalScope, companion2.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion2.getSetCompositeKeyHash();
            // Stores iA and applies the key-hash setter only on insertion or when iA has changed
            // since the last pass.
            if (composerA.getInserting() || !Intrinsics.b(composerA.rememberedValue(), Integer.valueOf(iA))) {
                composerA.updateRememberedValue(Integer.valueOf(iA));
                composerA.apply(Integer.valueOf(iA), setCompositeKeyHash);
            }
            Updater.b(composerA, modifierE, companion2.getSetModifier());
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            SystemFontFamily fontFamilyA = FontFamily.Companion.a();
            FontWeight fontWeightC = FontWeight.Companion.c();
            // The label uses 14 through TextUnitKt.h and the arrow below uses 14 through Dp.k;
            // adjust both together to keep them paired.
            long sp = TextUnitKt.h(14);
            TextKt.a("更多", null, ThemeColors.getSeeMoreColor(), sp, null, fontWeightC, fontFamilyA, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 130962);
            // Children are emitted in the order label, spacer, icon between the node's start and
            // endNode, and that is their order in the row.
            SpacerKt.a(SizeKt.n(companion, Dp.k(2)), composer, 6);
            IconKt.a(PainterResources_androidKt.c(R.drawable.ic_arrow_forward, composer, 6), "See more", SizeKt.k(companion, Dp.k(14)), ThemeColors.getSeeMoreColor(), composer, 3512, 0);
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        content((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}

/*
 * Wraps the list header in a container node: it builds a modifier and a measure policy, creates or
 * reuses a node, sets its properties, and then calls ParkingFeeMainScreenKt.headerContent as the
 * node's only child. INSTANCE is wrapped as headerItem in ParkingFeeMainComposables with key
 * 925302525. It follows the same node steps as ErrorContent and differs only in the modifier and
 * the child.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import node.ComposeUiNode;

import alignment.Alignment;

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

import lazy.LazyItemScope;

import measure.MeasurePolicy;

import stdlib.Unit;

/**
 * 列表項目 .<anonymous>(ParkingFeeMainScreen.kt:403)
 */
final class HeaderItemContent extends Lambda implements Function3 {

    public static final HeaderItemContent INSTANCE = new HeaderItemContent();

    HeaderItemContent() {
        super(3);
    }

    /**
     * 以 Box 包裝列表項目內容
     *
     * @param item             懶加載項目作用域
     * @param composer         組合器
     * @param $changed         變更標誌
     */
    public final void content(LazyItemScope item, Composer composer, int $changed) {
        Intrinsics.g(item, "$this$item");
        // Uses the same 81/16 skip rule as the other item contents. For example, $changed 16 or 18
        // may skip while the composer is skipping, and 0 never does.
        if ((($changed & 81) != 16) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(925302525, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-2.<anonymous> (ParkingFeeMainScreen.kt:403)");
            }
            // No fixed size is given here: the second SizeKt call receives null, false and 3,
            // unlike the 200 used in ErrorContent.
            Modifier modifierR = SizeKt.r(SizeKt.e(Modifier.Companion, 0.0f, 1, null), null, false, 3, null);
            MeasurePolicy measurePolicyH = BoxKt.h(Alignment.Companion.e(), false);
            int iA = ComposablesKt.a(composer, 0);
            CompositionLocalMap currentCompositionLocalScope = composer.getCurrentCompositionLocalMap();
            Modifier modifierE = ComposedModifierKt.e(composer, modifierR);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.c();
            }
            // The node opened here is closed by endNode only after headerContent returns, so
            // everything headerContent emits lands inside this node.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer composerA = Updater.a(composer);
            Updater.b(composerA, measurePolicyH, companion.getSetMeasurePolicy());
            Updater.b(composerA, currentCompositionLocalScope, companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // Stores iA and applies the key-hash setter only when inserting or when the stored
            // value differs, so passes with an unchanged value do no work here.
            if (composerA.getInserting() || !Intrinsics.b(composerA.rememberedValue(), Integer.valueOf(iA))) {
                composerA.updateRememberedValue(Integer.valueOf(iA));
                composerA.apply(Integer.valueOf(iA), setCompositeKeyHash);
            }
            Updater.b(composerA, modifierE, companion.getSetModifier());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            // Passes the literal 0 as the change mask instead of forwarding $changed.
            ParkingFeeMainScreenKt.headerContent(composer, 0);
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
        content((LazyItemScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}

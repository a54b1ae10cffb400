/*
 * Renders the error message for a lazy list item: inside a container node it places the text
 * 發生錯誤，請稍後再試 colored with ThemeColors.getErrorTextColor(). INSTANCE is wrapped as errorContent in
 * ParkingFeeMainComposables with key 1724287206. The node work runs in a fixed order: start a
 * reusable node, create or reuse it, push its measure policy, composition locals, key hash and
 * modifier, emit the text child, then call endNode.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import node.ComposeUiNode;

import alignment.Alignment;

import material.TextKt;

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

import lazy.LazyItemScope;

import measure.MeasurePolicy;

import stdlib.Unit;

/**
 * 錯誤畫面
 *
 * .<anonymous>(ParkingFeeMainScreen.kt:490)
 */
final class ErrorContent extends Lambda implements Function3 {

    public static final ErrorContent INSTANCE = new ErrorContent();

    ErrorContent() {
        super(3);
    }

    /**
     * 渲染錯誤訊息
     *
     * @param item             懶加載項目作用域
     * @param composer         組合器
     * @param $changed         變更標誌
     */
    public final void content(LazyItemScope item, Composer composer, int $changed) {
        Intrinsics.g(item, "$this$item");
        // The mask 81 keeps bits 0, 4 and 6, and skipping happens only when the result is exactly
        // 16 and the composer is skipping. For example, $changed 18 masks to 16 and may skip,
        // while 0 always renders.
        if ((($changed & 81) != 16) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1724287206, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-3.<anonymous> (ParkingFeeMainScreen.kt:490)");
            }
            // The only size value in this item is 200, passed through Dp.k into the outer SizeKt
            // call; change it here to alter the error area.
            Modifier modifierF = SizeKt.f(SizeKt.e(Modifier.Companion, 0.0f, 1, null), Dp.k(200));
            MeasurePolicy measurePolicyH = BoxKt.h(Alignment.Companion.e(), false);
            int iA = ComposablesKt.a(composer, 0);
            CompositionLocalMap currentCompositionLocalScope = composer.getCurrentCompositionLocalMap();
            Modifier modifierE = ComposedModifierKt.e(composer, modifierF);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            // ComposablesKt.c() runs only when the composer has no applier, before any node is
            // started.
            if (composer.getApplier() == null) {
                ComposablesKt.c();
            }
            // Paired with the endNode after the text, so the text is emitted as this node's child.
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
            // The key-hash setter is applied only on first insertion or when the remembered value
            // differs from iA. iA is stored first so the next pass compares against it.
            if (composerA.getInserting() || !Intrinsics.b(composerA.rememberedValue(), Integer.valueOf(iA))) {
                composerA.updateRememberedValue(Integer.valueOf(iA));
                composerA.apply(Integer.valueOf(iA), setCompositeKeyHash);
            }
            Updater.b(composerA, modifierE, companion.getSetModifier());
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            TextKt.a("發生錯誤，請稍後再試", null, ThemeColors.getErrorTextColor(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066);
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

/*
 * Fills the top app bar's row slot with a single spacer sized 48 through Dp.k, after checking the
 * receiver under the name "$this$TopAppBar". INSTANCE is wrapped as topAppBarSpacer in
 * ParkingFeeMainComposables with key -1474268071.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function3;

import internal.Intrinsics;
import internal.Lambda;

import unit.Dp;

import layout.RowScope;
import layout.SpacerKt;

import stdlib.Unit;

/**
 * 頂部導航欄間距
 */
final class TopAppBarContent extends Lambda implements Function3 {

    public static final TopAppBarContent INSTANCE = new TopAppBarContent();

    TopAppBarContent() {
        super(3);
    }

    public final void content(RowScope $receiver, Composer composer, int $changed) {
        Intrinsics.g($receiver, "$this$TopAppBar");
        // Skips only when $changed&81 equals 16 and the composer is skipping. For example,
        // $changed 16 while skipping emits nothing new.
        if ((($changed & 81) != 16) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1474268071, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-9.<anonymous> (ParkingFeeMainScreen.kt:1367)");
            }
            // The 48 is the only value this content supplies; change it to alter the space it
            // reserves.
            SpacerKt.a(SizeKt.k(Modifier.Companion, Dp.k(48)), composer, 6);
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

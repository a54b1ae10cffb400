/*
 * Draws the back-arrow icon as a two-argument content function that takes a Composer and a change
 * mask. The shared INSTANCE is wrapped in ParkingFeeMainComposables as backIcon, using the same
 * key 1318784717 that this class passes to its trace event.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import com.ixvinix.pt.customerservice.R;

import res.PainterResources_androidKt;

import stdlib.Unit;

import material.IconKt;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function2;

import internal.Lambda;

/**
 * 返回圖標 .<anonymous>(ParkingFeeMainScreen.kt:1360)
 */
final class BackIconContent extends Lambda implements Function2 {

    public static final BackIconContent INSTANCE = new BackIconContent();

    BackIconContent() {
        super(2);
    }

    public final void content(Composer composer, int $changed) {
        // Work is skipped only when the masked bits equal exactly 2 and the composer reports
        // skipping. For example, $changed 2 gives 2&11=2 and may skip, while $changed 0 gives 0
        // and always draws.
        if ((($changed & 11) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1318784717, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-8.<anonymous> (ParkingFeeMainScreen.kt:1360)");
            }
            IconKt.a(PainterResources_androidKt.c(R.drawable.ic_arrow_back, composer, 6), "Back", null, 0L, composer, 56, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}

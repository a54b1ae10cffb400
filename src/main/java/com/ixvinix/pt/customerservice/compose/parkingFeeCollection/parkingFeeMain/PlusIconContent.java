/*
 * Draws a plus icon inside a button's row scope. The receiver is checked under the name
 * "$this$Button", then the vector obtained through AddKt.a from Icons.INSTANCE is drawn with
 * description "Plus" and ThemeColors.getPlusIconColor(). INSTANCE is wrapped as plusIcon with key
 * -1917512735.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import filled.AddKt;

import icons.Icons;

import material.IconKt;

import vector.ImageVector;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function3;

import internal.Intrinsics;
import internal.Lambda;

import unit.Dp;

import layout.RowScope;

import stdlib.Unit;

/**
 * 加號圖標 .<anonymous>(ParkingFeeMainScreen.kt:1132)
 */
final class PlusIconContent extends Lambda implements Function3 {

    public static final PlusIconContent INSTANCE = new PlusIconContent();

    PlusIconContent() {
        super(3);
    }

    public final void content(RowScope $receiver, Composer composer, int $changed) {
        Intrinsics.g($receiver, "$this$Button");
        // Skips only when $changed&81 is 16 and the composer is skipping. For example, 16 may
        // skip, while 0 always draws.
        if ((($changed & 81) != 16) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1917512735, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-5.<anonymous> (ParkingFeeMainScreen.kt:1132)");
            }
            ImageVector imageVector = AddKt.a(Icons.INSTANCE.a());
            Modifier.Companion companion = Modifier.Companion;
            // The single value 36 feeds both Dp.k calls, so the inner and outer SizeKt steps get
            // the same size; changing f resizes both together.
            float f = 36;
            IconKt.b(imageVector, "Plus", SizeKt.f(SizeKt.n(companion, Dp.k(f)), Dp.k(f)), ThemeColors.getPlusIconColor(), composer, 3504, 0);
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

/*
 * Draws the arrow drawable ic_arrow_right_purple with content description
 * "LowRemainingBalanceArrow" at a small fixed size. INSTANCE is wrapped as lowBalanceArrow in
 * ParkingFeeMainComposables with key 2122449219.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import com.ixvinix.pt.customerservice.R;

import res.PainterResources_androidKt;

import stdlib.Unit;

import material.IconKt;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function2;

import internal.Lambda;

import unit.Dp;

/**
 * 餘額不足箭頭
 *
 * .<anonymous>(ParkingFeeMainScreen.kt:1338)
 */
final class LowBalanceArrowContent extends Lambda implements Function2 {

    public static final LowBalanceArrowContent INSTANCE = new LowBalanceArrowContent();

    LowBalanceArrowContent() {
        super(2);
    }

    /**
     * 渲染餘額不足箭頭圖標
     *
     * @param composer         組合器
     * @param $changed         變更標誌
     */
    public final void content(Composer composer, int $changed) {
        // For example, $changed 2 while the composer is skipping goes straight to skipToGroupEnd
        // and keeps the previous output, while 0 always draws.
        if ((($changed & 11) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2122449219, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-6.<anonymous> (ParkingFeeMainScreen.kt:1338)");
            }
            // The inner SizeKt call receives Dp.k(8) and the outer one receives Dp.k(6), so the
            // two size values differ. The fourth argument is 0L, the same as in the back icon.
            IconKt.a(
                    PainterResources_androidKt.c(R.drawable.ic_arrow_right_purple, composer, 6),
                    "LowRemainingBalanceArrow",
                    SizeKt.f(SizeKt.n(Modifier.Companion, Dp.k(8)), Dp.k(6)),
                    0L,
                    composer,
                    440,
                    8
            );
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

/*
 * Draws the help icon from R.drawable.ic_help with content description "Help", tinted by a color
 * read from the MaterialTheme instance for this composer. INSTANCE is wrapped as helpIcon in
 * ParkingFeeMainComposables with key 1829162234.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import com.ixvinix.pt.customerservice.R;

import res.PainterResources_androidKt;

import stdlib.Unit;

import material.IconKt;
import material.MaterialTheme;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function2;

import internal.Lambda;

/**
 * 幫助圖標
 */
final class HelpIconContent extends Lambda implements Function2 {

    public static final HelpIconContent INSTANCE = new HelpIconContent();

    HelpIconContent() {
        super(2);
    }

    /**
     * lambda-1.<anonymous> (ParkingFeeMainScreen.kt:287)
     *
     * @param composer   組合器
     * @param $changed   變更標誌
     */
    public final void content(Composer composer, int $changed) {
        // Draws unless $changed&11 equals 2 and the composer is skipping. For example, $changed 3
        // masks to 3, so it always draws.
        if ((($changed & 11) != 2) || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1829162234, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-1.<anonymous> (ParkingFeeMainScreen.kt:287)");
            }
            // The fourth argument is the theme color, whereas BackIconContent passes 0L in that
            // position, so this icon's tint follows MaterialTheme.
            IconKt.a(
                    PainterResources_androidKt.c(R.drawable.ic_help, composer, 6),
                    "Help",
                    null,
                    MaterialTheme.INSTANCE.a(composer, MaterialTheme.$stable).u(),
                    composer,
                    56,
                    4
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

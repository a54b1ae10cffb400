/*
 * Provides a placeholder content function that emits nothing. Each call only checks whether it may
 * skip and, when tracing is on, opens and closes a trace event, so the slot it fills stays empty.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain;

import stdlib.Unit;

import runtime.Composer;
import runtime.ComposerKt;

import functions.Function2;

import internal.Lambda;

/**
 * 空白內容
 */
final class EmptyContent extends Lambda implements Function2 {

    public static final EmptyContent INSTANCE = new EmptyContent();

    EmptyContent() {
        super(2);
    }

    /**
     * lambda-7.<anonymous> (ParkingFeeMainScreen.kt:1357)
     *
     * @param composer   組合器
     * @param $changed   變更標誌
     */
    public final void content(Composer composer, int $changed) {
        // Returns early instead of nesting the body in an else, but the rule matches the icon
        // contents: skip only when $changed&11 is 2 and the composer is skipping.
        if ((($changed & 11) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(782109358, $changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.ComposableSingletons$ParkingFeeMainScreenKt.lambda-7.<anonymous> (ParkingFeeMainScreen.kt:1357)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        content((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

}

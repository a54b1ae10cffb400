/*
 * Emits one layout call with no child content as the body of lambda1. Its modifier chain starts at
 * Modifier.Companion and takes a 16 passed through h_2.k and the ThemeColors.getLightGray()
 * colour.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import kotlin.Unit;

import q1.l_2;
import q1.o_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u3.h_2;

import z0.c_2;

final class PaymentHistoryLambda1 extends Lambda implements Function3 {
    public static final PaymentHistoryLambda1 INSTANCE = new PaymentHistoryLambda1();

    PaymentHistoryLambda1() {
        super(3);
    }

    /**
     * Bridges the generic Function3 entry point to the typed invoke by casting item, composer and
     * the boxed Number, then returns Unit.INSTANCE; an argument of the wrong type fails here with
     * ClassCastException.
     */
    @Override
    public Object invoke(Object item, Object composer, Object changed) {
        invoke((c_2) item, (l_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(c_2 item, l_2 composer, int i) {
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // 81 is binary 1010001, so the early return needs bit 4 set, bits 0 and 6 clear, and
        // composer.t() true; for example i = 16 passes the mask test, while i = 17 or i = 80 does
        // not.
        if ((i & 81) == 16 && composer.t()) {
            composer.z();
            return;
        }
        // The o_2.Q call and the closing o_2.P call are each gated by o_2.H(); when it returns
        // false neither runs, but the drawing call below still does.
        if (o_2.H()) {
            o_2.Q(1338844772, i, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.ComposableSingletons$PaymentHistoryScreenKt.lambda-1.<anonymous> (PaymentHistoryScreen.kt:293)");
        }
        // Full-width 16dp separator strip
        androidx.compose.foundation.layout.c_2.a(BackgroundKt.b(SizeKt.f(SizeKt.e(Modifier.Companion, 0.0f, 1, null), h_2.k(16)), ThemeColors.getLightGray(), null, 2, null), composer, 6);
        if (o_2.H()) {
            o_2.P();
        }
    }
}

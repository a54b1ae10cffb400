/*
 * Renders the label 確定 (Confirm) in ThemeColors.getTextColor() at size 16 as the content of the
 * receiver checked as $this$TextButton. Its body matches PaymentHistoryLambda4 apart from its key.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory;

import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import kotlin.Unit;

import m1.e1_2;

import n3.a0_2;

import q1.l_2;
import q1.o_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u3.w_2;

import y0.c0_2;

final class PaymentHistoryLambda9 extends Lambda implements Function3 {
    public static final PaymentHistoryLambda9 INSTANCE = new PaymentHistoryLambda9();

    PaymentHistoryLambda9() {
        super(3);
    }

    /**
     * Casts the receiver, composer and boxed Number, runs the typed invoke and returns
     * Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((c0_2) scope, (l_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(c0_2 TextButton, l_2 composer, int i) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        // 81 is binary 1010001; only a masked value of 16 together with composer.t() true returns
        // early, so i = 16 may skip and i = 80 may not.
        if ((i & 81) == 16 && composer.t()) {
            composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(1662628311, i, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.ComposableSingletons$PaymentHistoryScreenKt.lambda-9.<anonymous> (PaymentHistoryScreen.kt:808)");
        }
        // The same call appears in PaymentHistoryLambda4; keep the label, the colour and the 16
        // size in step between the two.
        e1_2.a("確定", null, ThemeColors.getTextColor(), w_2.h(16), null, a0_2.b.a(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026);
        if (o_2.H()) {
            o_2.P();
        }
    }
}

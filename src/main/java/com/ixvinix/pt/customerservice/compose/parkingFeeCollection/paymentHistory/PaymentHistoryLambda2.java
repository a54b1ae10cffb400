/*
 * Draws an 8-sized image from R.drawable.ic_arrow_down with the content description "Dropdown",
 * placed through the receiver scope with an alignment taken from c2.c_2.a.f(). Before it decides
 * whether to skip, it is the only lambda here that folds its receiver into the changed bits.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import com.ixvinix.pt.customerservice.R;

import e3.e_2;

import kotlin.Unit;

import m1.a0_2;

import q1.l_2;
import q1.o_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u3.h_2;

import y0.c_2;

final class PaymentHistoryLambda2 extends Lambda implements Function3 {
    public static final PaymentHistoryLambda2 INSTANCE = new PaymentHistoryLambda2();

    PaymentHistoryLambda2() {
        super(3);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((c_2) scope, (l_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(c_2 scope, l_2 composer, int i) {
        Intrinsics.checkNotNullParameter(scope, "$this$null");
        // If the caller left bits 1 to 3 (mask 14) empty, composer.R(scope) chooses 4 or 2 to add;
        // for example, incoming 16 becomes 18 when R returns false and 20 when it returns true.
        if ((i & 14) == 0) {
            i |= composer.R(scope) ? 4 : 2;
        }
        // 91 is binary 1011011; with i = 18 the masked value is 18 and the skip can happen if
        // composer.t() is true, but with i = 20 it is 16, so the arrow is always drawn.
        if ((i & 91) == 18 && composer.t()) {
            composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(-278975148, i, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.ComposableSingletons$PaymentHistoryScreenKt.lambda-2.<anonymous> (PaymentHistoryScreen.kt:362)");
        }
        // The size modifier is passed through scope.a, so the scope given to invoke decides where
        // the arrow sits.
        a0_2.a(e_2.c(R.drawable.ic_arrow_down, composer, 6), "Dropdown", scope.a(SizeKt.k(Modifier.Companion, h_2.k(8)), c2.c_2.a.f()), 0L, composer, 56, 8);
        if (o_2.H()) {
            o_2.P();
        }
    }
}

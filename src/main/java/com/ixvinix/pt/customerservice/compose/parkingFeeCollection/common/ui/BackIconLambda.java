/*
 * Draws the back-arrow icon as a two-argument lambda over a composer and a change mask. Its single
 * INSTANCE is held once by ComposableSingletons as lambda1, and CustomTopBar uses it as the
 * content of its back button.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui;

import com.ixvinix.pt.customerservice.R;

import e3.e_2;

import kotlin.Unit;

import m1.a0_2;

import q1.l_2;
import q1.o_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class BackIconLambda extends Lambda implements Function2 {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    BackIconLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((l_2) composerArg, ((Number) changedArg).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(l_2 composer, int changed) {
        // 11 is 0b1011, so the mask equals 2 only when bit 1 is set and bits 0 and 3 are clear. If
        // composer.t() is also true, only z() runs and the icon code below is passed over.
        if ((changed & 11) == 2 && composer.t()) {
            composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(-1553936972, changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.ComposableSingletons$CommonParkingUIKt.lambda-1.<anonymous> (CommonParkingUI.kt:118)");
        }
        // Uses the ic_arrow_back drawable with the fixed label "Back".
        a0_2.a(e_2.c(R.drawable.ic_arrow_back, composer, 6), "Back", null, 0L, composer, 56, 12);
        if (o_2.H()) {
            o_2.P();
        }
    }
}

package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui;

import com.ixvinix.pt.customerservice.R;

import e3.e_2;

import ee.e0_2;

import m1.a0_2;

import q1.l_2;
import q1.o_2;

import re.p_2;

import se.u_2;

final class BackIconLambda extends u_2 implements p_2 {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    BackIconLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((l_2) composerArg, ((Number) changedArg).intValue());
        return e0_2.a;
    }

    public final void invoke(l_2 composer, int changed) {
        // Mask 11 with value 2 skips the icon when nothing changed and no run was forced.
        if ((changed & 11) == 2 && composer.t()) {
            composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(-1553936972, changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.ComposableSingletons$CommonParkingUIKt.lambda-1.<anonymous> (CommonParkingUI.kt:118)");
        }
        // The string "Back" is passed as the icon's description text; 56 marks the first two
        // arguments as static.
        a0_2.a(e_2.c(R.drawable.ic_arrow_back, composer, 6), "Back", null, 0L, composer, 56, 12);
        if (o_2.H()) {
            o_2.P();
        }
    }
}

/*
 * Fills the top bar's trailing slot with a three-argument lambda over a row scope, a composer and
 * a change mask. The lambda emits one e0_2.a element whose modifier is built from h_2.k(48). Its
 * single INSTANCE is held by ComposableSingletons as lambda2 and handed to the bar by
 * CustomTopBar.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui;

import androidx.compose.foundation.layout.p_2;
import androidx.compose.ui.d_2;

import q1.l_2;
import q1.o_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u3.h_2;

import y0.c0_2;
import y0.e0_2;

final class TopBarActionsLambda extends Lambda implements Function3 {
    public static final TopBarActionsLambda INSTANCE = new TopBarActionsLambda();

    TopBarActionsLambda() {
        super(3);
    }

    @Override
    public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        invoke((c0_2) scopeArg, (l_2) composerArg, ((Number) changedArg).intValue());
        return ee.e0_2.a;
    }

    public final void invoke(c0_2 TopAppBar, l_2 composer, int changed) {
        // A null receiver throws NullPointerException before any skip test or drawing.
        Intrinsics.checkNotNullParameter(TopAppBar, "$this$TopAppBar");
        // 81 is 0b1010001, so the mask must have bit 4 set and bits 0 and 6 clear. Together with
        // composer.t(), that lets z() replace the body.
        if ((changed & 81) == 16 && composer.t()) {
            composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(-1185844672, changed, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui.ComposableSingletons$CommonParkingUIKt.lambda-2.<anonymous> (CommonParkingUI.kt:125)");
        }
        e0_2.a(p_2.k(d_2.a_5, h_2.k(48)), composer, 6);
        if (o_2.H()) {
            o_2.P();
        }
    }
}

/*
 * Builds one layout node inline, with no helper call, holding an empty-string text and an 8-sized
 * image from R.drawable.ic_arrow_down. Its modifier is Modifier.Companion with 16 and 12 padding,
 * and its measure policy comes from alignment.n(). Apart from its key, the code matches
 * PaymentHistoryLambda5. Setup order is fixed: read the hash, the local map and the modifier; call
 * composer.s(); call composer.A or composer.F; write the values through the updater; emit the
 * children; and close with composer.P().
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.e_2;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import b3.g_2;

import c2.c_2;

import com.ixvinix.pt.customerservice.R;
import com.ixvinix.pt.customerservice.compose.ui.theme.ThemeColors;

import m1.a0_2;
import m1.e1_2;

import q1.j_2;
import q1.l_2;
import q1.o_2;
import q1.v3_2;
import q1.x_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import u3.h_2;
import u3.w_2;

import z2.e0_2;

final class PaymentHistoryLambda7 extends Lambda implements Function2 {
    public static final PaymentHistoryLambda7 INSTANCE = new PaymentHistoryLambda7();

    PaymentHistoryLambda7() {
        super(2);
    }

    /**
     * Casts composer and the boxed changed value, calls the typed invoke and returns ee.e0_2.a.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((l_2) composer, ((Number) changed).intValue());
        return ee.e0_2.a;
    }

    public final void invoke(l_2 composer, int i) {
        // 11 is binary 1011; the masked value must be 2 and composer.t() must be true to skip, so
        // i = 2 can skip and i = 3 cannot.
        if ((i & 11) == 2 && composer.t()) {
            composer.z();
            return;
        }
        if (o_2.H()) {
            o_2.Q(-1674049178, i, -1, "com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.ComposableSingletons$PaymentHistoryScreenKt.lambda-7.<anonymous> (PaymentHistoryScreen.kt:670)");
        }
        // Inlined box layout: empty single-line label with a dropdown arrow
        Modifier.Companion companion = Modifier.Companion;
        Modifier boxModifier = SizeKt.e(PaddingKt.j(companion, h_2.k(16), h_2.k(12)), 0.0f, 1, null);
        c_2.a_2 alignment = c_2.a;
        e0_2 measurePolicy = androidx.compose.foundation.layout.c_2.h(alignment.n(), false);
        // These values and the materialised modifier are read before composer.s() and are written
        // into the node through the updater further down.
        int compositeKeyHash = j_2.a(composer, 0);
        x_2 localMap = composer.D();
        Modifier materializedModifier = ComposedModifierKt.e(composer, boxModifier);
        g_2.a_2 node = g_2.F;
        re.a_2 constructor = node.a();
        // j_2.c() is called only when composer.v() returns null.
        if (composer.v() == null) {
            j_2.c();
        }
        composer.s();
        // Branch on composer.m(): when true, composer.A receives the constructor taken from
        // node.a(); when false, composer.F() runs.
        if (composer.m()) {
            composer.A(constructor);
        } else {
            composer.F();
        }
        l_2 updater = v3_2.a(composer);
        // The measure policy goes through setter node.c() and the local map through node.e();
        // node.d() receives the modifier last.
        v3_2.b(updater, measurePolicy, node.c());
        v3_2.b(updater, localMap, node.e());
        Function2 setCompositeKeyHash = node.b();
        // The hash write pair runs when updater.m() is true or the stored updater.g() value
        // differs from compositeKeyHash; otherwise both calls are skipped.
        if (updater.m() || !Intrinsics.areEqual(updater.g(), compositeKeyHash)) {
            updater.J(compositeKeyHash);
            updater.G(compositeKeyHash, setCompositeKeyHash);
        }
        v3_2.b(updater, materializedModifier, node.d());
        // scope is the fixed object e_2.a rather than a parameter, so alignment.f() is applied
        // through it on every call.
        y0.c_2 scope = e_2.a;
        long fontSize = w_2.h(14);
        long textColor = ThemeColors.getTextColor();
        int textAlign = t3.j_2.b.a();
        int overflow = t3.t.a.b();
        // Empty label sized 14 in textColor; 24 fills only the third of the four float padding
        // slots.
        e1_2.a("", PaddingKt.m(SizeKt.e(companion, 0.0f, 1, null), 0.0f, 0.0f, h_2.k(24), 0.0f, 11, null), textColor, fontSize, null, null, null, 0L, null, t3.j_2.h(textAlign), 0L, overflow, false, 1, 0, null, null, composer, 3510, 3120, 120304);
        a0_2.a(e3.e_2.c(R.drawable.ic_arrow_down, composer, 6), "Dropdown", scope.a(SizeKt.k(companion, h_2.k(8)), alignment.f()), 0L, composer, 56, 8);
        // Ends the node opened by composer.s(); both children must be emitted before this call.
        composer.P();
        if (o_2.H()) {
            o_2.P();
        }
    }
}

package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory;

import re.p_2;
import re.q_2;

import y1.c_2;

/**
 * Shared composable lambdas used by PaymentHistoryScreen.
 */
public final class ComposableSingletonsPaymentHistoryScreenKt {
    /**
     * Holds nine shared lambdas. The fields are static, so they are built once when the class
     * loads and every caller gets the same instances.
     */
    public static final ComposableSingletonsPaymentHistoryScreenKt INSTANCE = new ComposableSingletonsPaymentHistoryScreenKt();

    /**
     * Each integer key here is repeated in the o_2.Q call of the matching PaymentHistoryLambdaN
     * class, so keep the two in step. q_2 fields wrap three-argument lambdas and p_2 fields wrap
     * two-argument ones.
     */
    public static q_2 lambda1 = c_2.c(1338844772, false, PaymentHistoryLambda1.INSTANCE);

    public static q_2 lambda2 = c_2.c(-278975148, false, PaymentHistoryLambda2.INSTANCE);

    public static q_2 lambda3 = c_2.c(-913371658, false, PaymentHistoryLambda3.INSTANCE);

    public static q_2 lambda4 = c_2.c(-268008723, false, PaymentHistoryLambda4.INSTANCE);

    public static p_2 lambda5 = c_2.c(-1806733161, false, PaymentHistoryLambda5.INSTANCE);

    public static p_2 lambda6 = c_2.c(-1572643148, false, PaymentHistoryLambda6.INSTANCE);

    public static p_2 lambda7 = c_2.c(-1674049178, false, PaymentHistoryLambda7.INSTANCE);

    public static q_2 lambda8 = c_2.c(1403621102, false, PaymentHistoryLambda8.INSTANCE);

    public static q_2 lambda9 = c_2.c(1662628311, false, PaymentHistoryLambda9.INSTANCE);

    public final q_2 getLambda1() {
        return lambda1;
    }

    public final q_2 getLambda2() {
        return lambda2;
    }

    public final q_2 getLambda3() {
        return lambda3;
    }

    public final q_2 getLambda4() {
        return lambda4;
    }

    public final p_2 getLambda5() {
        return lambda5;
    }

    public final p_2 getLambda6() {
        return lambda6;
    }

    public final p_2 getLambda7() {
        return lambda7;
    }

    public final q_2 getLambda8() {
        return lambda8;
    }

    public final q_2 getLambda9() {
        return lambda9;
    }
}

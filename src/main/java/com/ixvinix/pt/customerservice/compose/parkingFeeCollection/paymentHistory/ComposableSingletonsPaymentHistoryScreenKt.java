/*
 * Builds nine wrapped lambdas once, when the class is initialised, by passing each
 * PaymentHistoryLambdaN singleton to c_2.c together with an integer key and false. It exposes them
 * through public static fields and through getters on INSTANCE. The fields are not final, so a
 * getter returns whatever its field holds when it is called. Several pairs have the same body:
 * lambda3 and lambda8 both show 取消, and lambda4 and lambda9 both show 確定. lambda5 and lambda7
 * match apart from their key, and lambda6 differs from them only in the drawable it loads.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import y1.c_2;

/**
 * Shared composable lambdas used by PaymentHistoryScreen.
 */
public final class ComposableSingletonsPaymentHistoryScreenKt {
    public static final ComposableSingletonsPaymentHistoryScreenKt INSTANCE = new ComposableSingletonsPaymentHistoryScreenKt();

    /**
     * Each integer key here is repeated in the o_2.Q call of the matching PaymentHistoryLambdaN
     * class, so keep the two in step. Function3 fields wrap three-argument lambdas and Function2 fields wrap
     * two-argument ones.
     */
    public static Function3 lambda1 = c_2.c(1338844772, false, PaymentHistoryLambda1.INSTANCE);

    public static Function3 lambda2 = c_2.c(-278975148, false, PaymentHistoryLambda2.INSTANCE);

    public static Function3 lambda3 = c_2.c(-913371658, false, PaymentHistoryLambda3.INSTANCE);

    public static Function3 lambda4 = c_2.c(-268008723, false, PaymentHistoryLambda4.INSTANCE);

    /**
     * lambda5 to lambda7 wrap classes whose typed invoke takes only the composer and the changed
     * int, with no receiver scope.
     */
    public static Function2 lambda5 = c_2.c(-1806733161, false, PaymentHistoryLambda5.INSTANCE);

    public static Function2 lambda6 = c_2.c(-1572643148, false, PaymentHistoryLambda6.INSTANCE);

    public static Function2 lambda7 = c_2.c(-1674049178, false, PaymentHistoryLambda7.INSTANCE);

    public static Function3 lambda8 = c_2.c(1403621102, false, PaymentHistoryLambda8.INSTANCE);

    public static Function3 lambda9 = c_2.c(1662628311, false, PaymentHistoryLambda9.INSTANCE);

    /**
     * Each getter reads its static field directly, so INSTANCE.getLambdaN() and a direct read of
     * the field return the same object.
     */
    public final Function3 getLambda1() {
        return lambda1;
    }

    public final Function3 getLambda2() {
        return lambda2;
    }

    public final Function3 getLambda3() {
        return lambda3;
    }

    public final Function3 getLambda4() {
        return lambda4;
    }

    public final Function2 getLambda5() {
        return lambda5;
    }

    public final Function2 getLambda6() {
        return lambda6;
    }

    public final Function2 getLambda7() {
        return lambda7;
    }

    public final Function3 getLambda8() {
        return lambda8;
    }

    public final Function3 getLambda9() {
        return lambda9;
    }
}

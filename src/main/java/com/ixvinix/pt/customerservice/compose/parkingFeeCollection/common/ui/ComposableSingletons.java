/*
 * Keeps the back-icon and trailing-action lambdas in static fields, each built once at class load.
 * Their keys match the keys used in the lambdas' own o_2.Q calls, so CustomTopBar hands over the
 * same two objects on every call.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import y1.c_2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    public static Function2 lambda1 = c_2.c(-1553936972, false, BackIconLambda.INSTANCE);

    public static Function3 lambda2 = c_2.c(-1185844672, false, TopBarActionsLambda.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function3 getLambda2() {
        return lambda2;
    }
}

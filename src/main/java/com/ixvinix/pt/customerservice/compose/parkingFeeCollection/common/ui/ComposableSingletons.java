package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.ui;

import re.p_2;
import re.q_2;

import y1.c_2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    /**
     * Both lambdas are created once and shared by every top bar. Their keys must match the trace
     * keys inside the lambda classes.
     */
    public static p_2 lambda1 = c_2.c(-1553936972, false, BackIconLambda.INSTANCE);

    public static q_2 lambda2 = c_2.c(-1185844672, false, TopBarActionsLambda.INSTANCE);

    public final p_2 getLambda1() {
        return lambda1;
    }

    public final q_2 getLambda2() {
        return lambda2;
    }
}

/*
 * Holds the two composable lambdas of the binding-vehicle screen as static fields, each built once
 * from a singleton callable under its own key. lambda1 wraps the rebind button label and lambda2
 * wraps the screen entry; only lambda1 has a getter.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle;

import functions.Function2;
import functions.Function3;

import composable.ComposableLambdaKt;

public final class BindingVehicleComposableSingletons {
    public static final BindingVehicleComposableSingletons INSTANCE = new BindingVehicleComposableSingletons();

    public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1824190880, false, BindingVehicleButtonComposable.INSTANCE);

    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(674791112, false, BindingVehicleScreenComposable.INSTANCE);

    public final Function3 getLambda1() {
        return lambda1;
    }
}

/*
 * Holds the two composable lambdas of the add-vehicle screen as static fields, each built once
 * from a singleton callable under its own key. lambda1 wraps the button label and lambda2 wraps
 * the screen entry; only lambda1 has a getter.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle;

import functions.Function2;
import functions.Function3;

import composable.ComposableLambdaKt;

public final class AddVehicleComposableSingletons {
    public static final AddVehicleComposableSingletons INSTANCE = new AddVehicleComposableSingletons();

    public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(278835059, false, AddVehicleButtonComposable.INSTANCE);

    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-1621353116, false, AddVehicleScreenComposable.INSTANCE);

    public final Function3 getLambda1() {
        return lambda1;
    }
}

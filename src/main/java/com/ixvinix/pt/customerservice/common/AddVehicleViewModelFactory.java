/*
 * Builds an AddVehicleViewModel for Koin. Koin calls invoke with a scope and a parameter holder,
 * and invoke forwards both to create. create then looks up a ParkingFeeRepository in that scope
 * and passes it to the new view model.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.addVehicle.presentation.AddVehicleViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class AddVehicleViewModelFactory
extends Lambda
implements Function2 {
    /**
     * One shared instance is enough, because the class keeps no state between calls.
     */
    public static final AddVehicleViewModelFactory INSTANCE = new AddVehicleViewModelFactory();

    AddVehicleViewModelFactory() {
        // Passes 2 to Lambda as the arity, which matches the two arguments of Function2.
        super(2);
    }

    public final AddVehicleViewModel create(Scope scope, ParametersHolder parametersHolder) {
        // A null scope or holder throws here, before any lookup runs.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // A new view model is built on every call. The repository is resolved by class with no
        // qualifier and no parameters, and the lookup throws if no matching definition is
        // registered.
        return new AddVehicleViewModel((ParkingFeeRepository)scope.get(Reflection.getOrCreateKotlinClass(ParkingFeeRepository.class), null, null));
    }

    /**
     * Untyped entry point for Function2. Arguments of any other type make the casts throw
     * ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

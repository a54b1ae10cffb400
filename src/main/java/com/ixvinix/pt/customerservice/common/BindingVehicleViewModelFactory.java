/*
 * Creates a BindingVehicleViewModel backed by a ParkingFeeRepository fetched from the Koin Scope.
 * invoke is the entry point: it casts its two Object arguments to Scope and ParametersHolder and
 * forwards them to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation.BindingVehicleViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BindingVehicleViewModelFactory extends Lambda implements Function2 {
    public static final BindingVehicleViewModelFactory instance = new BindingVehicleViewModelFactory();

    BindingVehicleViewModelFactory() {
        super(2);
    }

    /**
     * Shares the ParkingFeeRepository lookup with ParkingFeeVerifyViewModelFactory. Each call
     * yields a new BindingVehicleViewModel, and parameters is passed only to checkNotNullParameter.
     */
    public final BindingVehicleViewModel create(Scope scope, ParametersHolder parameters) {
        // The null checks come before the lookup, so a null scope fails here, with the receiver
        // name as the parameter label, rather than inside scope.get.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BindingVehicleViewModel((ParkingFeeRepository) scope.get(Reflection.getOrCreateKotlinClass(ParkingFeeRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // An argument of the wrong type makes these casts throw ClassCastException before create
        // runs.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

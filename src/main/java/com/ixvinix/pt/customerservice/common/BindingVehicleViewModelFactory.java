package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation.BindingVehicleViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BindingVehicleViewModelFactory extends Lambda implements Function2 {
    public static final BindingVehicleViewModelFactory instance = new BindingVehicleViewModelFactory();

    BindingVehicleViewModelFactory() {
        super(2);
    }

    /**
     * Shares the ParkingFeeRepository lookup with ParkingFeeVerifyViewModelFactory. Each call
     * yields a new BindingVehicleViewModel, and parameters is passed only to t.g.
     */
    public final BindingVehicleViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BindingVehicleViewModel((ParkingFeeRepository) scope.e(Reflection.getOrCreateKotlinClass(ParkingFeeRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

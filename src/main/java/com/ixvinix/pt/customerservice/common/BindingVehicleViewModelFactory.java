package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.bindingVehicle.presentation.BindingVehicleViewModel;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class BindingVehicleViewModelFactory extends u_2 implements p_2 {
    public static final BindingVehicleViewModelFactory instance = new BindingVehicleViewModelFactory();

    BindingVehicleViewModelFactory() {
        super(2);
    }

    /**
     * Shares the ParkingFeeRepository lookup with ParkingFeeVerifyViewModelFactory. Each call
     * yields a new BindingVehicleViewModel, and parameters is passed only to t.g.
     */
    public final BindingVehicleViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new BindingVehicleViewModel((ParkingFeeRepository) scope.e(o0_2.b(ParkingFeeRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

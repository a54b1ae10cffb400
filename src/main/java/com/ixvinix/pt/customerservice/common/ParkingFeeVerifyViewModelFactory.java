package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify.presentation.ParkingVerifyViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class ParkingFeeVerifyViewModelFactory extends u_2 implements p_2 {
    public static final ParkingFeeVerifyViewModelFactory instance = new ParkingFeeVerifyViewModelFactory();

    ParkingFeeVerifyViewModelFactory() {
        super(2);
    }

    /**
     * Builds ParkingVerifyViewModel from the ParkingFeeRepository lookup, the same dependency
     * BindingVehicleViewModelFactory uses. A new view model is made per call, and parameters is
     * ignored.
     */
    public final ParkingVerifyViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new ParkingVerifyViewModel((ParkingFeeRepository) scope.e(o0_2.b(ParkingFeeRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

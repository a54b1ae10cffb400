package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.customer.domain.CustomerRepository;
import com.ixvinix.pt.customerservice.service.customer.presentation.ParkingFeeViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class CustomerServiceViewModelFactory extends u_2 implements p_2 {
    public static final CustomerServiceViewModelFactory instance = new CustomerServiceViewModelFactory();

    CustomerServiceViewModelFactory() {
        super(2);
    }

    /**
     * Builds ParkingFeeViewModel from CustomerRepository, not from ParkingFeeRepository as the
     * parking verify and vehicle binding factories do.
     */
    public final ParkingFeeViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new ParkingFeeViewModel((CustomerRepository) scope.e(o0_2.b(CustomerRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.customer.domain.CustomerRepository;
import com.ixvinix.pt.customerservice.service.customer.presentation.ParkingFeeViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CustomerServiceViewModelFactory extends Lambda implements Function2 {
    public static final CustomerServiceViewModelFactory instance = new CustomerServiceViewModelFactory();

    CustomerServiceViewModelFactory() {
        super(2);
    }

    /**
     * Builds ParkingFeeViewModel from CustomerRepository, not from ParkingFeeRepository as the
     * parking verify and vehicle binding factories do.
     */
    public final ParkingFeeViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ParkingFeeViewModel((CustomerRepository) scope.e(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

/*
 * Builds a ParkingFeeViewModel around a CustomerRepository resolved from the Koin Scope each time
 * invoke is called.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.customer.domain.CustomerRepository;
import com.ixvinix.pt.customerservice.service.customer.presentation.ParkingFeeViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CustomerServiceViewModelFactory extends Lambda implements Function2 {
    /**
     * A single instance with no fields, reused wherever this factory is needed.
     */
    public static final CustomerServiceViewModelFactory instance = new CustomerServiceViewModelFactory();

    CustomerServiceViewModelFactory() {
        super(2);
    }

    /**
     * Each call yields a new ParkingFeeViewModel, but the repository comes from whatever
     * definition Koin holds for CustomerRepository, so whether it is shared depends on that
     * definition. parameters is only null-checked.
     */
    public final ParkingFeeViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ParkingFeeViewModel((CustomerRepository) scope.get(Reflection.getOrCreateKotlinClass(CustomerRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

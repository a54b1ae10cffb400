/*
 * Builds the CustomerRepository singleton as a CustomerServiceRepositoryImpl whose only dependency
 * is the ParkingFeeApi bound in the Koin scope.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ParkingFeeApi;
import com.ixvinix.pt.customerservice.service.customer.data.CustomerServiceRepositoryImpl;
import com.ixvinix.pt.customerservice.service.customer.domain.CustomerRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class CustomerServiceDefinition extends Lambda<CustomerRepository> implements Function2<Scope, ParametersHolder, CustomerRepository> {
    public static final CustomerServiceDefinition INSTANCE = new CustomerServiceDefinition();

    CustomerServiceDefinition() {
        super(2);
    }

    @Override
    public final CustomerRepository invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Koin throws here if no module binds ParkingFeeApi.
        return new CustomerServiceRepositoryImpl((ParkingFeeApi) scope.get(Reflection.getOrCreateKotlinClass(ParkingFeeApi.class), null, null));
    }
}

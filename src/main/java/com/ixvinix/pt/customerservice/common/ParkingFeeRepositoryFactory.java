/*
 * Builds the ParkingFeeRepository as a ParkingFeeRepositoryImpl that wraps one ParkingFeeApi
 * resolved from the Koin scope. invoke casts its arguments and forwards them to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ParkingFeeApi;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepositoryImpl;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ParkingFeeRepositoryFactory extends Lambda implements Function2 {
    public static final ParkingFeeRepositoryFactory instance = new ParkingFeeRepositoryFactory();

    ParkingFeeRepositoryFactory() {
        super(2);
    }

    public final ParkingFeeRepository create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The ParkingFeeApi.class key resolves to ApiConfigFactory, whose create takes the client
        // from ApiProvider.INSTANCE.getBrgApi(); if no binding exists for that key, the lookup
        // throws instead of returning null.
        return new ParkingFeeRepositoryImpl((ParkingFeeApi)scope.get(Reflection.getOrCreateKotlinClass(ParkingFeeApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

/*
 * Koin factory for ParkingFeeMainViewModel. invoke casts its two arguments and forwards them to
 * create. create null-checks them, resolves a ParkingFeeRepository from the scope and builds the
 * view model around it.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain.peresentation.ParkingFeeMainViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class ParkingFeeMainViewModelFactory
extends Lambda
implements Function2 {
    /**
     * A single stateless instance serves every call.
     */
    public static final ParkingFeeMainViewModelFactory INSTANCE = new ParkingFeeMainViewModelFactory();

    ParkingFeeMainViewModelFactory() {
        // Arity 2, matching Function2.
        super(2);
    }

    public final ParkingFeeMainViewModel create(Scope scope, ParametersHolder parametersHolder) {
        // Both checks run before the lookup, so null input never reaches the scope.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The repository is resolved with no qualifier and no parameters, and the lookup throws if
        // no definition exists. Each call returns a new ParkingFeeMainViewModel.
        return new ParkingFeeMainViewModel((ParkingFeeRepository)scope.get(Reflection.getOrCreateKotlinClass(ParkingFeeRepository.class), null, null));
    }

    /**
     * Untyped Function2 entry that casts its arguments and delegates to create. Mismatched types
     * throw ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

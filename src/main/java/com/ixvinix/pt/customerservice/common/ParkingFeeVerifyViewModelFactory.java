/*
 * Creates a ParkingVerifyViewModel from the ParkingFeeRepository in the Koin Scope; invoke casts
 * its two arguments and hands them to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.verify.presentation.ParkingVerifyViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ParkingFeeVerifyViewModelFactory extends Lambda implements Function2 {
    /**
     * A shared instance with no fields.
     */
    public static final ParkingFeeVerifyViewModelFactory instance = new ParkingFeeVerifyViewModelFactory();

    ParkingFeeVerifyViewModelFactory() {
        super(2);
    }

    /**
     * Resolves the same ParkingFeeRepository type as BindingVehicleViewModelFactory, with a null
     * qualifier and null parameters, so both view models get whatever instance that definition
     * yields. parameters is only null-checked.
     */
    public final ParkingVerifyViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ParkingVerifyViewModel((ParkingFeeRepository) scope.get(Reflection.getOrCreateKotlinClass(ParkingFeeRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

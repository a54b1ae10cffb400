/*
 * Koin factory for ParkingFeeCollectionViewModel. invoke casts its two arguments and forwards them
 * to create. create checks both for null, but it resolves nothing from the scope, because the view
 * model takes no dependencies.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.common.viewmodel.ParkingFeeCollectionViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class ParkingFeeCommonViewModelFactory
extends Lambda
implements Function2 {
    /**
     * One shared stateless instance.
     */
    public static final ParkingFeeCommonViewModelFactory INSTANCE = new ParkingFeeCommonViewModelFactory();

    ParkingFeeCommonViewModelFactory() {
        // Declares two arguments, for Function2.
        super(2);
    }

    public final ParkingFeeCollectionViewModel create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // No scope lookup takes place, so this cannot fail for lack of a registered definition.
        // Each call builds a new instance.
        return new ParkingFeeCollectionViewModel();
    }

    /**
     * Casts its arguments and delegates to create. Wrong types throw ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

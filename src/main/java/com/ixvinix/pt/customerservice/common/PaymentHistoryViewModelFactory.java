/*
 * Koin factory for PaymentHistoryViewModel. invoke casts its two arguments and passes them to
 * create. create checks them for null, takes a ParkingFeeRepository from the scope and passes it
 * to a new view model.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.paymentHistory.presentation.PaymentHistoryViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class PaymentHistoryViewModelFactory
extends Lambda
implements Function2 {
    /**
     * Stateless, so this one instance can be shared by every call.
     */
    public static final PaymentHistoryViewModelFactory INSTANCE = new PaymentHistoryViewModelFactory();

    PaymentHistoryViewModelFactory() {
        // Arity 2, matching Function2.
        super(2);
    }

    public final PaymentHistoryViewModel create(Scope scope, ParametersHolder parametersHolder) {
        // Throws on a null scope, and the next line throws on a null holder, before any repository
        // lookup.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Resolves by class only, with no qualifier or parameters, and fails if none is
        // registered. A new PaymentHistoryViewModel is built on every call.
        return new PaymentHistoryViewModel((ParkingFeeRepository)scope.get(Reflection.getOrCreateKotlinClass(ParkingFeeRepository.class), null, null));
    }

    /**
     * Bridges the generic two-argument call to create. Wrong argument types fail the casts.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

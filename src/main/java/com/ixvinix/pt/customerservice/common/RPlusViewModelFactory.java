/*
 * Koin factory for RPlusViewModel. invoke casts its two arguments and hands them to create. create
 * null-checks them, resolves an RPlusRepository from the scope and builds the view model around
 * it.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.rplus.domain.RPlusRepository;
import com.ixvinix.pt.customerservice.rplus.presentation.RPlusViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class RPlusViewModelFactory
extends Lambda
implements Function2 {
    /**
     * Stateless, so one shared instance is enough for every call.
     */
    public static final RPlusViewModelFactory INSTANCE = new RPlusViewModelFactory();

    RPlusViewModelFactory() {
        // Arity 2, as Function2 expects.
        super(2);
    }

    public final RPlusViewModel create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The lookup has no qualifier or parameters, and it throws if no RPlusRepository is
        // registered. Each call builds a new RPlusViewModel.
        return new RPlusViewModel((RPlusRepository)scope.get(Reflection.getOrCreateKotlinClass(RPlusRepository.class), null, null));
    }

    /**
     * Casts its untyped arguments and delegates to create. Mismatched types throw
     * ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

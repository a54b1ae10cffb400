/*
 * Supplies an EsimVerificationViewModel to any caller that invokes it with a Koin Scope and
 * ParametersHolder; invoke casts both and defers to create, which performs the only dependency
 * lookup.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimVerificationViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class EsimViewModelFactory extends Lambda implements Function2 {
    /**
     * A singleton with no fields, so separate calls share no state.
     */
    public static final EsimViewModelFactory instance = new EsimViewModelFactory();

    EsimViewModelFactory() {
        // Declares arity 2 for the Lambda base, matching invoke.
        super(2);
    }

    /**
     * Builds a new EsimVerificationViewModel per call. Its EsimRepository comes from scope.get with
     * the class and two null arguments, and parameters supplies nothing.
     */
    public final EsimVerificationViewModel create(Scope scope, ParametersHolder parameters) {
        // These checks run before scope.get, so a null scope or parameters throws without touching
        // the container.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new EsimVerificationViewModel((EsimRepository) scope.get(Reflection.getOrCreateKotlinClass(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

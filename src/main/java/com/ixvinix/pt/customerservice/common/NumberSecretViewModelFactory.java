/*
 * Koin factory for NumberSecretViewModel. invoke casts its two arguments and forwards them to
 * create. create rejects nulls, resolves a NumberSecretRepository from the scope and wraps it in a
 * new view model.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.prepaid.numbersecret.domain.NumberSecretRepository;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.presentation.NumberSecretViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class NumberSecretViewModelFactory
extends Lambda
implements Function2 {
    /**
     * Stateless, so one shared instance is enough for every call.
     */
    public static final NumberSecretViewModelFactory INSTANCE = new NumberSecretViewModelFactory();

    NumberSecretViewModelFactory() {
        // Arity 2, as Function2 requires.
        super(2);
    }

    public final NumberSecretViewModel create(Scope scope, ParametersHolder parametersHolder) {
        // A null scope or holder stops here, before the repository lookup.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Resolves by class with no qualifier or parameters, and throws if nothing is registered.
        // A fresh view model is built on every call.
        return new NumberSecretViewModel((NumberSecretRepository)scope.get(Reflection.getOrCreateKotlinClass(NumberSecretRepository.class), null, null));
    }

    /**
     * Casts its untyped arguments and delegates to create. Wrong types throw ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

/*
 * Constructs an ESimViewModel from an EsimRepository that the supplied Koin Scope resolves, once
 * per call to invoke.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class EsimStatusViewModelFactory extends Lambda implements Function2 {
    public static final EsimStatusViewModelFactory instance = new EsimStatusViewModelFactory();

    EsimStatusViewModelFactory() {
        super(2);
    }

    /**
     * checkNotNullParameter throws on a null scope or parameters; otherwise the unnamed
     * EsimRepository definition is resolved and wrapped. parameters carries nothing into the view
     * model.
     */
    public final ESimViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ESimViewModel((EsimRepository) scope.get(Reflection.getOrCreateKotlinClass(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Throws ClassCastException here if the caller passes types other than Scope and
        // ParametersHolder.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

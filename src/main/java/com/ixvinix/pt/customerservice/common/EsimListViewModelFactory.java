/*
 * Builds the EkycViewModel from the esim presentation package, not the ekyc one, and passes it an
 * EsimRepository taken from the Koin Scope.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.EkycViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class EsimListViewModelFactory extends Lambda implements Function2 {
    /**
     * A shared instance with no fields.
     */
    public static final EsimListViewModelFactory instance = new EsimListViewModelFactory();

    EsimListViewModelFactory() {
        super(2);
    }

    /**
     * Uses the same EsimRepository lookup as EsimOperationViewModelFactory,
     * EsimStatusViewModelFactory and EsimViewModelFactory, though each of them returns a different
     * view model type. parameters is only null-checked.
     */
    public final EkycViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new EkycViewModel((EsimRepository) scope.get(Reflection.getOrCreateKotlinClass(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

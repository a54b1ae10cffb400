/*
 * Yields an IdInfoVerificationViewModel wired with an EsimRepository from the Koin Scope; invoke
 * casts its two arguments and forwards them to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.IdInfoVerificationViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class EsimOperationViewModelFactory extends Lambda implements Function2 {
    public static final EsimOperationViewModelFactory instance = new EsimOperationViewModelFactory();

    EsimOperationViewModelFactory() {
        super(2);
    }

    /**
     * Null-checks both arguments, then resolves EsimRepository with no qualifier and no
     * parameters. A fresh view model is built per call, while the repository's lifetime is set by
     * its own Koin definition.
     */
    public final IdInfoVerificationViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new IdInfoVerificationViewModel((EsimRepository) scope.get(Reflection.getOrCreateKotlinClass(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

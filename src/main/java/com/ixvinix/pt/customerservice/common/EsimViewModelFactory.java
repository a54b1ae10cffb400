package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimVerificationViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EsimViewModelFactory extends Lambda implements Function2 {
    public static final EsimViewModelFactory instance = new EsimViewModelFactory();

    EsimViewModelFactory() {
        super(2);
    }

    /**
     * Builds a new EsimVerificationViewModel per call. Its EsimRepository comes from scope.e with
     * the class and two null arguments, and parameters supplies nothing.
     */
    public final EsimVerificationViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new EsimVerificationViewModel((EsimRepository) scope.e(Reflection.getOrCreateKotlinClass(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

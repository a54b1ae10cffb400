package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EsimStatusViewModelFactory extends Lambda implements Function2 {
    public static final EsimStatusViewModelFactory instance = new EsimStatusViewModelFactory();

    EsimStatusViewModelFactory() {
        super(2);
    }

    /**
     * Builds ESimViewModel, not EsimVerificationViewModel. Both get their repository from the same
     * EsimRepository lookup, and a fresh view model is made per call.
     */
    public final ESimViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ESimViewModel((EsimRepository) scope.e(Reflection.getOrCreateKotlinClass(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.EkycViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EsimListViewModelFactory extends Lambda implements Function2 {
    public static final EsimListViewModelFactory instance = new EsimListViewModelFactory();

    EsimListViewModelFactory() {
        super(2);
    }

    /**
     * This EkycViewModel is the service.esim.presentation class, not the one in ekyc.presentation;
     * the import decides which. It takes EsimRepository, not EkycRepository.
     */
    public final EkycViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new EkycViewModel((EsimRepository) scope.e(Reflection.getOrCreateKotlinClass(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.EkycViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class EsimListViewModelFactory extends u_2 implements p_2 {
    public static final EsimListViewModelFactory instance = new EsimListViewModelFactory();

    EsimListViewModelFactory() {
        super(2);
    }

    /**
     * This EkycViewModel is the service.esim.presentation class, not the one in ekyc.presentation;
     * the import decides which. It takes EsimRepository, not EkycRepository.
     */
    public final EkycViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new EkycViewModel((EsimRepository) scope.e(o0_2.b(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.IdInfoVerificationViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class EsimOperationViewModelFactory extends u_2 implements p_2 {
    public static final EsimOperationViewModelFactory instance = new EsimOperationViewModelFactory();

    EsimOperationViewModelFactory() {
        super(2);
    }

    /**
     * Builds IdInfoVerificationViewModel. Like the other eSIM factories, it takes EsimRepository
     * from scope with two null arguments and builds a fresh instance on each call.
     */
    public final IdInfoVerificationViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new IdInfoVerificationViewModel((EsimRepository) scope.e(o0_2.b(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.ESimViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class EsimStatusViewModelFactory extends u_2 implements p_2 {
    public static final EsimStatusViewModelFactory instance = new EsimStatusViewModelFactory();

    EsimStatusViewModelFactory() {
        super(2);
    }

    /**
     * Builds ESimViewModel, not EsimVerificationViewModel. Both get their repository from the same
     * EsimRepository lookup, and a fresh view model is made per call.
     */
    public final ESimViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new ESimViewModel((EsimRepository) scope.e(o0_2.b(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;
import com.ixvinix.pt.customerservice.service.esim.presentation.EsimVerificationViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class EsimViewModelFactory extends u_2 implements p_2 {
    public static final EsimViewModelFactory instance = new EsimViewModelFactory();

    EsimViewModelFactory() {
        super(2);
    }

    /**
     * Builds a new EsimVerificationViewModel per call. Its EsimRepository comes from scope.e with
     * the class and two null arguments, and parameters supplies nothing.
     */
    public final EsimVerificationViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new EsimVerificationViewModel((EsimRepository) scope.e(o0_2.b(EsimRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

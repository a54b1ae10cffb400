package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.ekyc.domain.EkycRepository;
import com.ixvinix.pt.customerservice.ekyc.presentation.EkycViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class EkycViewModelFactory extends u_2 implements p_2 {
    public static final EkycViewModelFactory instance = new EkycViewModelFactory();

    EkycViewModelFactory() {
        super(2);
    }

    /**
     * This is the ekyc.presentation EkycViewModel, not the class of the same name in
     * service.esim.presentation. It takes an EkycRepository from scope.
     */
    public final EkycViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new EkycViewModel((EkycRepository) scope.e(o0_2.b(EkycRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

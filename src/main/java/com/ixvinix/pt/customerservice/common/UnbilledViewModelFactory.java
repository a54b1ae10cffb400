package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.home.unbilled.domain.UnbilledUsageRepository;
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.UnbilledViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class UnbilledViewModelFactory extends u_2 implements p_2 {
    public static final UnbilledViewModelFactory instance = new UnbilledViewModelFactory();

    UnbilledViewModelFactory() {
        super(2);
    }

    /**
     * Same construction as UnbilledHomeViewModelFactory: a new UnbilledViewModel per call, wired
     * to the UnbilledUsageRepository from scope. parameters is not used.
     */
    public final UnbilledViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new UnbilledViewModel((UnbilledUsageRepository) scope.e(o0_2.b(UnbilledUsageRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.home.unbilled.domain.UnbilledUsageRepository;
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.UnbilledViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class UnbilledHomeViewModelFactory extends u_2 implements p_2 {
    public static final UnbilledHomeViewModelFactory instance = new UnbilledHomeViewModelFactory();

    UnbilledHomeViewModelFactory() {
        super(2);
    }

    /**
     * Identical to UnbilledViewModelFactory; both yield UnbilledViewModel from the
     * UnbilledUsageRepository lookup. A change to that constructor must be made in both factories.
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

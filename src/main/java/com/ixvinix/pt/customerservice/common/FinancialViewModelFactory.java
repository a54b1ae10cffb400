package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.financial.domain.FinancialRepository;
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class FinancialViewModelFactory extends u_2 implements p_2 {
    public static final FinancialViewModelFactory instance = new FinancialViewModelFactory();

    FinancialViewModelFactory() {
        super(2);
    }

    /**
     * A new FinancialViewModel per call. Its FinancialRepository is taken from scope by class
     * alone, with both trailing arguments null, and parameters contributes nothing.
     */
    public final FinancialViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new FinancialViewModel((FinancialRepository) scope.e(o0_2.b(FinancialRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.digitallife.presentation.DigitalLifeViewModel;

import re.p_2;

import se.t;
import se.u_2;

final class DigitalLifeViewModelFactory extends u_2 implements p_2 {
    public static final DigitalLifeViewModelFactory instance = new DigitalLifeViewModelFactory();

    DigitalLifeViewModelFactory() {
        super(2);
    }

    /**
     * Builds a new DigitalLifeViewModel on each call, with no dependencies. parameters goes only
     * to t.g and is otherwise unused.
     */
    public final DigitalLifeViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new DigitalLifeViewModel();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.main.MainRepository;
import com.ixvinix.pt.customerservice.main.MainViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class MainViewModelFactory extends u_2 implements p_2 {
    public static final MainViewModelFactory instance = new MainViewModelFactory();

    MainViewModelFactory() {
        super(2);
    }

    /**
     * A new MainViewModel per call. MainRepository is taken from scope by its class with two null
     * arguments, and parameters is not read.
     */
    public final MainViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new MainViewModel((MainRepository) scope.e(o0_2.b(MainRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.dashboard.myfone.domain.MyfoneRepository;
import com.ixvinix.pt.customerservice.dashboard.myfone.presentation.DashboardMyfoneViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class MyFoneViewModelFactory extends u_2 implements p_2 {
    public static final MyFoneViewModelFactory instance = new MyFoneViewModelFactory();

    MyFoneViewModelFactory() {
        super(2);
    }

    /**
     * A new DashboardMyfoneViewModel per call. The MyfoneRepository comes from scope by class
     * alone, and parameters contributes nothing.
     */
    public final DashboardMyfoneViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new DashboardMyfoneViewModel((MyfoneRepository) scope.e(o0_2.b(MyfoneRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.launch.domain.LaunchRepository;
import com.ixvinix.pt.customerservice.launch.presentation.LaunchViewModel;
import com.ixvinix.pt.customerservice.login.domain.AdLoader;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class LaunchViewModelFactory extends u_2 implements p_2 {
    public static final LaunchViewModelFactory instance = new LaunchViewModelFactory();

    LaunchViewModelFactory() {
        super(2);
    }

    /**
     * Two lookups in the constructor's argument order: LaunchRepository, then AdLoader. AdLoader
     * is also what LoginFormViewModelFactory resolves, and a new view model is made per call.
     */
    public final LaunchViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new LaunchViewModel((LaunchRepository) scope.e(o0_2.b(LaunchRepository.class), null, null), (AdLoader) scope.e(o0_2.b(AdLoader.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

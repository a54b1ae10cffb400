package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.login.domain.AdLoader;
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdViewModel2;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class LoginFormViewModelFactory extends u_2 implements p_2 {
    public static final LoginFormViewModelFactory instance = new LoginFormViewModelFactory();

    LoginFormViewModelFactory() {
        super(2);
    }

    /**
     * Builds FullScreenAdViewModel2, the variant that takes an AdLoader. LoginViewModelFactory
     * builds FullScreenAdViewModel with no arguments.
     */
    public final FullScreenAdViewModel2 create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new FullScreenAdViewModel2((AdLoader) scope.e(o0_2.b(AdLoader.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdViewModel;

import re.p_2;

import se.t;
import se.u_2;

final class LoginViewModelFactory extends u_2 implements p_2 {
    public static final LoginViewModelFactory instance = new LoginViewModelFactory();

    LoginViewModelFactory() {
        super(2);
    }

    /**
     * Despite the class name, this builds FullScreenAdViewModel with no dependencies. Unlike
     * LoginFormViewModelFactory, no AdLoader is passed.
     */
    public final FullScreenAdViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new FullScreenAdViewModel();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

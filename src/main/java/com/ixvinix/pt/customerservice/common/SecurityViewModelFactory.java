package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class SecurityViewModelFactory extends u_2 implements p_2 {
    public static final SecurityViewModelFactory instance = new SecurityViewModelFactory();

    SecurityViewModelFactory() {
        super(2);
    }

    /**
     * Builds SecurityCodeViewModel from the SecurityRepository lookup, a different type from the
     * BiometricChecker that SecurityModule registers. A new view model is made per call.
     */
    public final SecurityCodeViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new SecurityCodeViewModel((SecurityRepository) scope.e(o0_2.b(SecurityRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

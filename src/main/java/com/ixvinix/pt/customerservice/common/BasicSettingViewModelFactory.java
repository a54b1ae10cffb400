package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingRepository;
import com.ixvinix.pt.customerservice.setting.basic.presentation.BasicSettingViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class BasicSettingViewModelFactory extends u_2 implements p_2 {
    public static final BasicSettingViewModelFactory instance = new BasicSettingViewModelFactory();

    BasicSettingViewModelFactory() {
        super(2);
    }

    /**
     * Resolves BiometricChecker, the type SecurityModule registers, before BasicSettingRepository,
     * matching the constructor's argument order. parameters is not read beyond t.g.
     */
    public final BasicSettingViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new BasicSettingViewModel((BiometricChecker) scope.e(o0_2.b(BiometricChecker.class), null, null), (BasicSettingRepository) scope.e(o0_2.b(BasicSettingRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

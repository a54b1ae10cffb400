package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.CallLimitViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class MsisdnSettingViewModelFactory extends u_2 implements p_2 {
    public static final MsisdnSettingViewModelFactory instance = new MsisdnSettingViewModelFactory();

    MsisdnSettingViewModelFactory() {
        super(2);
    }

    /**
     * Despite the class name, this builds CallLimitViewModel, wired to the same MsisdnRepository
     * lookup as MsisdnViewModelFactory. One new instance is made per call.
     */
    public final CallLimitViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new CallLimitViewModel((MsisdnRepository) scope.e(o0_2.b(MsisdnRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

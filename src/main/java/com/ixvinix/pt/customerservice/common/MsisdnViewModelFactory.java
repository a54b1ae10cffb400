package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.MsisdnActionViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class MsisdnViewModelFactory extends u_2 implements p_2 {
    public static final MsisdnViewModelFactory instance = new MsisdnViewModelFactory();

    MsisdnViewModelFactory() {
        super(2);
    }

    /**
     * Builds MsisdnActionViewModel. CallLimitViewModel in MsisdnSettingViewModelFactory takes the
     * same MsisdnRepository lookup. parameters is otherwise unused.
     */
    public final MsisdnActionViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new MsisdnActionViewModel((MsisdnRepository) scope.e(o0_2.b(MsisdnRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

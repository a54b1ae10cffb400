package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.setting.msisdn.data.MsisdnSettingRepositoryImpl;
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class MsisdnRepositoryFactory extends u_2 implements p_2 {
    public static final MsisdnRepositoryFactory instance = new MsisdnRepositoryFactory();

    MsisdnRepositoryFactory() {
        super(2);
    }

    /**
     * Returns MsisdnSettingRepositoryImpl typed as MsisdnRepository. Its two keys are ApiModule's
     * ApiServiceFactory and ApiGroupFactory bindings, and a wrong-typed result fails its cast.
     */
    public final MsisdnRepository create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$single");
        t.g(parameters, "it");
        return new MsisdnSettingRepositoryImpl((CustomerServiceApi)scope.e(o0_2.b(CustomerServiceApi.class), null, null),
                (CustomerInfoApi)scope.e(o0_2.b(CustomerInfoApi.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

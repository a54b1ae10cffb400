package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.RPlusApi;
import com.ixvinix.pt.customerservice.rplus.domain.RPlusRepository;
import com.ixvinix.pt.customerservice.rplus.domain.RPlusRepositoryImpl;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class RPlusRepositoryFactory extends u_2 implements p_2 {
    public static final RPlusRepositoryFactory instance = new RPlusRepositoryFactory();

    RPlusRepositoryFactory() {
        super(2);
    }

    public final RPlusRepository create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$single");
        t.g(parameters, "it");
        // RPlusApi here is ApiModule's binding through ApiRequestFactory, which calls
        // ApiProvider's getRPlusApi.
        return new RPlusRepositoryImpl((RPlusApi)scope.e(o0_2.b(RPlusApi.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

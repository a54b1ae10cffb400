package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.RoamingNewsApi;
import com.ixvinix.pt.customerservice.roaming.data.RoamingRepositoryImpl;
import com.ixvinix.pt.customerservice.roaming.domain.RoamingRepository;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class RoamingRepositoryFactory extends u_2 implements p_2 {
    public static final RoamingRepositoryFactory instance = new RoamingRepositoryFactory();

    RoamingRepositoryFactory() {
        super(2);
    }

    public final RoamingRepository create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$single");
        t.g(parameters, "it");
        // RoamingNewsApi here is ApiModule's binding through ApiEndpointFactory, which calls
        // ApiProvider's getRoamingNewsApi.
        return new RoamingRepositoryImpl((RoamingNewsApi)scope.e(o0_2.b(RoamingNewsApi.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

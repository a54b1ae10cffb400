package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.SecurityCodeApi;

import re.p_2;

import se.t;
import se.u_2;

/**
 * Despite its name, this factory serves SecurityCodeApi; ApiModule registers the shared instance
 * under SecurityCodeApi.class.
 */
final class ApiRoutingFactory extends u_2 implements p_2 {
    public static final ApiRoutingFactory instance = new ApiRoutingFactory();

    ApiRoutingFactory() {
        super(2);
    }

    public final SecurityCodeApi create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$factory");
        t.g(parameters, "it");
        // The result comes straight from ApiProvider; parameters are never used.
        return ApiProvider.INSTANCE.getSecurityCodeApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

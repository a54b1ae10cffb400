package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.EsimApi;

import re.p_2;

import se.t;
import se.u_2;

/**
 * Despite its name, this factory serves EsimApi; ApiModule registers the shared instance under
 * EsimApi.class.
 */
final class ApiClientFactory extends u_2 implements p_2 {
    public static final ApiClientFactory instance = new ApiClientFactory();

    ApiClientFactory() {
        super(2);
    }

    public final EsimApi create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$factory");
        t.g(parameters, "it");
        // The result comes straight from ApiProvider; parameters are never used.
        return ApiProvider.INSTANCE.getEsimApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

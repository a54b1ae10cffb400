package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.CustomerServiceApi;

import re.p_2;

import se.t;
import se.u_2;

/**
 * ApiModule registers this shared instance for CustomerServiceApi.class.
 */
final class ApiServiceFactory extends u_2 implements p_2 {
    public static final ApiServiceFactory instance = new ApiServiceFactory();

    ApiServiceFactory() {
        super(2);
    }

    public final CustomerServiceApi create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$factory");
        t.g(parameters, "it");
        // Returns whatever ApiProvider hands back on each call; parameters play no part in the
        // result.
        return ApiProvider.INSTANCE.getCustomerServiceApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.CustomerInfoApi;

import re.p_2;

import se.t;
import se.u_2;

/**
 * Despite its name, this factory serves CustomerInfoApi; ApiModule registers the shared instance
 * under that class.
 */
final class ApiGroupFactory extends u_2 implements p_2 {
    public static final ApiGroupFactory instance = new ApiGroupFactory();

    ApiGroupFactory() {
        super(2);
    }

    public final CustomerInfoApi create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$factory");
        t.g(parameters, "it");
        // The result comes straight from ApiProvider; parameters are never used.
        return ApiProvider.INSTANCE.getCustomerInfoApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

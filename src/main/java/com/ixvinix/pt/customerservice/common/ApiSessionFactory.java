package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.MyMojiApi;

import re.p_2;

import se.t;
import se.u_2;

/**
 * Despite its name, this factory serves MyMojiApi; ApiModule registers the shared instance under
 * MyMojiApi.class.
 */
final class ApiSessionFactory extends u_2 implements p_2 {
    public static final ApiSessionFactory instance = new ApiSessionFactory();

    ApiSessionFactory() {
        super(2);
    }

    public final MyMojiApi create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$factory");
        t.g(parameters, "it");
        // The getter is spelled getMymojiApi, with a lower-case m, on ApiProvider.
        return ApiProvider.INSTANCE.getMymojiApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.SecurityCodeApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Despite its name, this factory serves SecurityCodeApi; ApiModule registers the shared instance
 * under SecurityCodeApi.class.
 */
final class ApiRoutingFactory extends Lambda implements Function2 {
    public static final ApiRoutingFactory instance = new ApiRoutingFactory();

    ApiRoutingFactory() {
        super(2);
    }

    public final SecurityCodeApi create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The result comes straight from ApiProvider; parameters are never used.
        return ApiProvider.INSTANCE.getSecurityCodeApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.RoamingNewsApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Despite its name, this factory serves RoamingNewsApi; ApiModule registers the shared instance
 * under RoamingNewsApi.class.
 */
final class ApiEndpointFactory extends Lambda implements Function2 {
    public static final ApiEndpointFactory instance = new ApiEndpointFactory();

    ApiEndpointFactory() {
        super(2);
    }

    public final RoamingNewsApi create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The result comes straight from ApiProvider; parameters are never used.
        return ApiProvider.INSTANCE.getRoamingNewsApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

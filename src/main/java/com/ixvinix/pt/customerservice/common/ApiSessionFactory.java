package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.MyMojiApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Despite its name, this factory serves MyMojiApi; ApiModule registers the shared instance under
 * MyMojiApi.class.
 */
final class ApiSessionFactory extends Lambda implements Function2 {
    public static final ApiSessionFactory instance = new ApiSessionFactory();

    ApiSessionFactory() {
        super(2);
    }

    public final MyMojiApi create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The getter is spelled getMymojiApi, with a lower-case m, on ApiProvider.
        return ApiProvider.INSTANCE.getMymojiApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

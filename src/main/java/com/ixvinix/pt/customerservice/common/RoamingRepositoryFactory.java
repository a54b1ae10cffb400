package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.RoamingNewsApi;
import com.ixvinix.pt.customerservice.roaming.data.RoamingRepositoryImpl;
import com.ixvinix.pt.customerservice.roaming.domain.RoamingRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RoamingRepositoryFactory extends Lambda implements Function2 {
    public static final RoamingRepositoryFactory instance = new RoamingRepositoryFactory();

    RoamingRepositoryFactory() {
        super(2);
    }

    public final RoamingRepository create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // RoamingNewsApi here is ApiModule's binding through ApiEndpointFactory, which calls
        // ApiProvider's getRoamingNewsApi.
        return new RoamingRepositoryImpl((RoamingNewsApi)scope.e(Reflection.getOrCreateKotlinClass(RoamingNewsApi.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

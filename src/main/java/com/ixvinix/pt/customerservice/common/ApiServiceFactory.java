/*
 * Supplies the CustomerServiceApi, which ApiModule registers first, under CustomerServiceApi.class
 * with the Factory kind. MainRepositoryFactory, MemberRepositoryFactory and
 * MsisdnRepositoryFactory all resolve that class, and each resolution runs invoke, which casts and
 * forwards to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.CustomerServiceApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ApiServiceFactory extends Lambda implements Function2 {
    /**
     * This shared instance is the lambda that ApiModule passes to BeanDefinition as the
     * definition.
     */
    public static final ApiServiceFactory instance = new ApiServiceFactory();

    ApiServiceFactory() {
        super(2);
    }

    public final CustomerServiceApi create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ApiProvider.INSTANCE.getCustomerServiceApi();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

/*
 * Supplies the CustomerInfoApi that ApiModule binds under CustomerInfoApi.class with the Factory
 * kind. MsisdnRepositoryFactory, NumberSecretRepositoryFactory and PinCodeRepositoryFactory each
 * resolve that class, and every resolution calls invoke, which casts and forwards to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.CustomerInfoApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ApiGroupFactory extends Lambda implements Function2 {
    public static final ApiGroupFactory instance = new ApiGroupFactory();

    ApiGroupFactory() {
        super(2);
    }

    public final CustomerInfoApi create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Returns whatever ApiProvider.INSTANCE.getCustomerInfoApi() yields; nothing in this class
        // caches it.
        return ApiProvider.INSTANCE.getCustomerInfoApi();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

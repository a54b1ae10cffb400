/*
 * Supplies the EsimApi that ApiModule binds under EsimApi.class with the Factory kind, so Koin
 * runs this lambda on every lookup of that type. invoke casts its two untyped arguments and hands
 * them to create, which returns ApiProvider.INSTANCE.getEsimApi().
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.EsimApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ApiClientFactory extends Lambda implements Function2 {
    public static final ApiClientFactory instance = new ApiClientFactory();

    ApiClientFactory() {
        super(2);
    }

    public final EsimApi create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        // A null in either parameter throws here, though neither parameter is used to build the
        // result.
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ApiProvider.INSTANCE.getEsimApi();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

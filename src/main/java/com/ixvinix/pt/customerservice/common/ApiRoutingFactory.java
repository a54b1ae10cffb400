/*
 * Supplies the SecurityCodeApi that ApiModule binds under SecurityCodeApi.class with the Factory
 * kind; SecurityRepositoryFactory resolves it first when building its repository. invoke casts
 * both arguments and delegates to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.SecurityCodeApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ApiRoutingFactory extends Lambda implements Function2 {
    public static final ApiRoutingFactory instance = new ApiRoutingFactory();

    ApiRoutingFactory() {
        super(2);
    }

    public final SecurityCodeApi create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // A null scope or parameters throws at the checks above, before ApiProvider is reached.
        return ApiProvider.INSTANCE.getSecurityCodeApi();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

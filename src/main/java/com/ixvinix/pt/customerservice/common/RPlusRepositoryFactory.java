/*
 * Builds the RPlusRepository as an RPlusRepositoryImpl wrapping the RPlusApi resolved from the
 * scope. invoke casts its arguments and delegates to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.RPlusApi;
import com.ixvinix.pt.customerservice.rplus.domain.RPlusRepository;
import com.ixvinix.pt.customerservice.rplus.domain.RPlusRepositoryImpl;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class RPlusRepositoryFactory extends Lambda implements Function2 {
    public static final RPlusRepositoryFactory instance = new RPlusRepositoryFactory();

    RPlusRepositoryFactory() {
        super(2);
    }

    public final RPlusRepository create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // ApiModule binds RPlusApi.class to ApiRequestFactory with the Factory kind, so each call
        // to this create triggers a fresh ApiRequestFactory invocation; a result of the wrong type
        // fails the cast with ClassCastException.
        return new RPlusRepositoryImpl((RPlusApi)scope.get(Reflection.getOrCreateKotlinClass(RPlusApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

/*
 * Builds the RoamingRepository as a RoamingRepositoryImpl around the RoamingNewsApi resolved from
 * the Koin scope; invoke casts its two arguments and calls create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.RoamingNewsApi;
import com.ixvinix.pt.customerservice.roaming.data.RoamingRepositoryImpl;
import com.ixvinix.pt.customerservice.roaming.domain.RoamingRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class RoamingRepositoryFactory extends Lambda implements Function2 {
    public static final RoamingRepositoryFactory instance = new RoamingRepositoryFactory();

    RoamingRepositoryFactory() {
        super(2);
    }

    public final RoamingRepository create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // RoamingNewsApi.class, with no qualifier, is the last binding ApiModule defines and maps
        // to ApiEndpointFactory; the lookup throws if no module holding that binding is loaded
        // into the scope's Koin instance.
        return new RoamingRepositoryImpl((RoamingNewsApi)scope.get(Reflection.getOrCreateKotlinClass(RoamingNewsApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

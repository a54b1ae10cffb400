/*
 * Koin factory that produces a RoamingBannerViewModel. invoke casts its two arguments and forwards
 * them to create. create checks them for null, resolves a RoamingRepository from the scope and
 * constructs the view model with it.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.roaming.domain.RoamingRepository;
import com.ixvinix.pt.customerservice.roaming.presentation.RoamingBannerViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class RoamingViewModelFactory
extends Lambda
implements Function2 {
    /**
     * A single stateless instance serves every call.
     */
    public static final RoamingViewModelFactory INSTANCE = new RoamingViewModelFactory();

    RoamingViewModelFactory() {
        // Arity 2, matching Function2.
        super(2);
    }

    public final RoamingBannerViewModel create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Resolves by class only and throws if the scope has no matching definition. A new
        // RoamingBannerViewModel is built on every call.
        return new RoamingBannerViewModel((RoamingRepository)scope.get(Reflection.getOrCreateKotlinClass(RoamingRepository.class), null, null));
    }

    /**
     * Bridges the generic Function2 call to create. Wrong argument types throw ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

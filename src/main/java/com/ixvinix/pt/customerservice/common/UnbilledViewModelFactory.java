/*
 * Builds an UnbilledViewModel around an UnbilledUsageRepository taken from the Koin Scope each
 * time invoke runs.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.home.unbilled.domain.UnbilledUsageRepository;
import com.ixvinix.pt.customerservice.home.unbilled.presentation.ui.UnbilledViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class UnbilledViewModelFactory extends Lambda implements Function2 {
    public static final UnbilledViewModelFactory instance = new UnbilledViewModelFactory();

    UnbilledViewModelFactory() {
        super(2);
    }

    /**
     * A null scope or parameters throws before the lookup. Otherwise the unnamed
     * UnbilledUsageRepository definition is resolved, failing in scope.get if it is absent, and
     * wrapped in a fresh view model.
     */
    public final UnbilledViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new UnbilledViewModel((UnbilledUsageRepository) scope.get(Reflection.getOrCreateKotlinClass(UnbilledUsageRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Casts both Object arguments, then delegates to create.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

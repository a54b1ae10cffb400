/*
 * Creates an UnbilledViewModel from the UnbilledUsageRepository in the Koin Scope. Its create and
 * invoke behave exactly as in UnbilledViewModelFactory.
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

final class UnbilledHomeViewModelFactory extends Lambda implements Function2 {
    public static final UnbilledHomeViewModelFactory instance = new UnbilledHomeViewModelFactory();

    UnbilledHomeViewModelFactory() {
        super(2);
    }

    /**
     * Null-checks scope and parameters, resolves UnbilledUsageRepository with no qualifier and no
     * parameters, and returns a new view model; parameters is not read further.
     */
    public final UnbilledViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new UnbilledViewModel((UnbilledUsageRepository) scope.get(Reflection.getOrCreateKotlinClass(UnbilledUsageRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Casts and delegates; non-Koin arguments throw ClassCastException.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

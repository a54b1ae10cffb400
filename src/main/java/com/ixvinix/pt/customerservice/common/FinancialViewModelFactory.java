/*
 * Builds a FinancialViewModel from the FinancialRepository held in the Koin Scope, creating one
 * new view model per invoke call.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.financial.domain.FinancialRepository;
import com.ixvinix.pt.customerservice.financial.presentation.FinancialViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FinancialViewModelFactory extends Lambda implements Function2 {
    public static final FinancialViewModelFactory instance = new FinancialViewModelFactory();

    FinancialViewModelFactory() {
        super(2);
    }

    /**
     * Null-checks scope and parameters, then resolves FinancialRepository with no qualifier or
     * parameters; scope.get fails if no such definition exists. parameters does not reach the view
     * model.
     */
    public final FinancialViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new FinancialViewModel((FinancialRepository) scope.get(Reflection.getOrCreateKotlinClass(FinancialRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Casts the Object arguments to Koin types, then delegates.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

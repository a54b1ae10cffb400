/*
 * Supplies a new DashboardBillingViewModel for each call, wired with a BillingService taken from
 * the Koin Scope passed to invoke.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.dashboard.billing.domain.BillingService;
import com.ixvinix.pt.customerservice.dashboard.billing.presentation.DashboardBillingViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BillingViewModelFactory extends Lambda implements Function2 {
    public static final BillingViewModelFactory instance = new BillingViewModelFactory();

    BillingViewModelFactory() {
        // Arity 2 matches the scope and parameters arguments of invoke.
        super(2);
    }

    /**
     * Resolves BillingService with no qualifier and no parameters, so the unnamed definition is
     * used; if that definition is missing, scope.get fails and no view model is built.
     */
    public final DashboardBillingViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DashboardBillingViewModel((BillingService) scope.get(Reflection.getOrCreateKotlinClass(BillingService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

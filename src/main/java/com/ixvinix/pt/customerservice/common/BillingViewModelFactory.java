package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.dashboard.billing.domain.BillingService;
import com.ixvinix.pt.customerservice.dashboard.billing.presentation.DashboardBillingViewModel;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class BillingViewModelFactory extends u_2 implements p_2 {
    public static final BillingViewModelFactory instance = new BillingViewModelFactory();

    BillingViewModelFactory() {
        super(2);
    }

    /**
     * Resolves BillingService, a service rather than a repository, and builds a fresh
     * DashboardBillingViewModel around it on each call. parameters is unused.
     */
    public final DashboardBillingViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$viewModel");
        t.g(parameters, "it");
        return new DashboardBillingViewModel((BillingService) scope.e(o0_2.b(BillingService.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

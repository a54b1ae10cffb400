/*
 * Builds the BillingService singleton as a DashboardBillingRepository over the customer-info and
 * customer-service APIs, both taken from the Koin scope by type.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.dashboard.billing.data.DashboardBillingRepository;
import com.ixvinix.pt.customerservice.dashboard.billing.domain.BillingService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BillingDefinition extends Lambda<BillingService> implements Function2<Scope, ParametersHolder, BillingService> {
    public static final BillingDefinition INSTANCE = new BillingDefinition();

    BillingDefinition() {
        super(2);
    }

    @Override
    public final BillingService invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // CustomerInfoApi is resolved before CustomerServiceApi. A missing binding for either
        // makes Koin throw, and no repository is returned.
        return new DashboardBillingRepository((CustomerInfoApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerInfoApi.class), null, null), (CustomerServiceApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null));
    }
}

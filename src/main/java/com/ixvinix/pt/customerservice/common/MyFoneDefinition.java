/*
 * Builds the MyfoneRepository singleton as a MyfoneRepositoryImpl over the CustomerServiceApi
 * bound in the Koin scope.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.dashboard.myfone.data.MyfoneRepositoryImpl;
import com.ixvinix.pt.customerservice.dashboard.myfone.domain.MyfoneRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MyFoneDefinition extends Lambda<MyfoneRepository> implements Function2<Scope, ParametersHolder, MyfoneRepository> {
    public static final MyFoneDefinition INSTANCE = new MyFoneDefinition();

    MyFoneDefinition() {
        super(2);
    }

    @Override
    public final MyfoneRepository invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Resolved by type with no qualifier. A missing binding makes Koin throw before
        // construction.
        return new MyfoneRepositoryImpl((CustomerServiceApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null));
    }
}

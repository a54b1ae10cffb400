/*
 * Builds a DashboardMyfoneViewModel around a MyfoneRepository taken from the Koin Scope passed to
 * invoke.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.dashboard.myfone.domain.MyfoneRepository;
import com.ixvinix.pt.customerservice.dashboard.myfone.presentation.DashboardMyfoneViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MyFoneViewModelFactory extends Lambda implements Function2 {
    /**
     * A single shared instance with no fields.
     */
    public static final MyFoneViewModelFactory instance = new MyFoneViewModelFactory();

    MyFoneViewModelFactory() {
        super(2);
    }

    /**
     * Null-checks scope and parameters, resolves the unnamed MyfoneRepository definition and
     * returns a fresh view model; a missing definition makes scope.get fail. parameters is
     * otherwise ignored.
     */
    public final DashboardMyfoneViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DashboardMyfoneViewModel((MyfoneRepository) scope.get(Reflection.getOrCreateKotlinClass(MyfoneRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Casts the Object arguments and delegates to create.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

/*
 * Creates a LaunchViewModel that needs two container dependencies, a LaunchRepository and an
 * AdLoader, both fetched from the Koin Scope passed through invoke.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.launch.domain.LaunchRepository;
import com.ixvinix.pt.customerservice.launch.presentation.LaunchViewModel;
import com.ixvinix.pt.customerservice.login.domain.AdLoader;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class LaunchViewModelFactory extends Lambda implements Function2 {
    /**
     * A single shared instance with no fields.
     */
    public static final LaunchViewModelFactory instance = new LaunchViewModelFactory();

    LaunchViewModelFactory() {
        super(2);
    }

    /**
     * parameters is null-checked but not read.
     */
    public final LaunchViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // LaunchRepository is resolved before AdLoader, matching the constructor's argument order;
        // if the first lookup fails, the second never runs.
        return new LaunchViewModel((LaunchRepository) scope.get(Reflection.getOrCreateKotlinClass(LaunchRepository.class), null, null), (AdLoader) scope.get(Reflection.getOrCreateKotlinClass(AdLoader.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

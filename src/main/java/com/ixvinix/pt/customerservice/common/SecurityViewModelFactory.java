/*
 * Builds a SecurityCodeViewModel from a SecurityRepository resolved out of the Koin Scope,
 * creating a new view model per invoke call.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SecurityViewModelFactory extends Lambda implements Function2 {
    /**
     * A shared instance with no fields.
     */
    public static final SecurityViewModelFactory instance = new SecurityViewModelFactory();

    SecurityViewModelFactory() {
        super(2);
    }

    /**
     * Null-checks both arguments, then resolves the unnamed SecurityRepository definition; a
     * missing definition makes scope.get fail. parameters plays no further part.
     */
    public final SecurityCodeViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SecurityCodeViewModel((SecurityRepository) scope.get(Reflection.getOrCreateKotlinClass(SecurityRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Casts to Scope and ParametersHolder; any other types throw ClassCastException.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

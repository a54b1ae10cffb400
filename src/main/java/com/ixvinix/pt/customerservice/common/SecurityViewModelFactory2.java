/*
 * Koin factory for SecurityViewModel. invoke casts its two arguments and passes them to create.
 * After null checks, create resolves a BiometricChecker and a SecurityRepository from the scope
 * and passes both to a new view model.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;
import com.ixvinix.pt.customerservice.security.presentation.SecurityViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class SecurityViewModelFactory2
extends Lambda
implements Function2 {
    /**
     * Stateless, so this one instance can be shared by every call.
     */
    public static final SecurityViewModelFactory2 INSTANCE = new SecurityViewModelFactory2();

    SecurityViewModelFactory2() {
        // Arity 2, matching Function2.
        super(2);
    }

    public final SecurityViewModel create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Java evaluates arguments left to right, so the BiometricChecker is resolved first. If
        // that lookup throws, the SecurityRepository lookup never runs. Each lookup uses no
        // qualifier or parameters and fails if its type is not registered.
        return new SecurityViewModel((BiometricChecker)scope.get(Reflection.getOrCreateKotlinClass(BiometricChecker.class), null, null), (SecurityRepository)scope.get(Reflection.getOrCreateKotlinClass(SecurityRepository.class), null, null));
    }

    /**
     * Casts its untyped arguments and delegates to create. Wrong types throw ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

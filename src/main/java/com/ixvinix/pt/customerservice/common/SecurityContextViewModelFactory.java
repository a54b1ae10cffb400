package com.ixvinix.pt.customerservice.common;

import android.content.Context;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeViewModel2;

import qg.b_2;

import functions.Function2;

import intrinsics.Reflection;
import intrinsics.Intrinsics;
import intrinsics.Lambda;

import scope.Scope;
import parameter.ParametersHolder;

/**
 * Builds a new SecurityCodeViewModel2 per call.
 */
final class SecurityContextViewModelFactory
extends Lambda
implements Function2 {
    public static final SecurityContextViewModelFactory INSTANCE = new SecurityContextViewModelFactory();

    SecurityContextViewModelFactory() {
        super(2);
    }

    public final SecurityCodeViewModel2 create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter((Object)parametersHolder, "it");
        // Unlike the SecurityViewModel factory, this one constructs BiometricChecker from the
        // resolved Context instead of taking it from the scope. Arguments run left to right, so
        // b_2.a(scope) is called first, and a failure there skips both lookups.
        return new SecurityCodeViewModel2(b_2.a(scope), new BiometricChecker((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)), (SecurityRepository)scope.get(Reflection.getOrCreateKotlinClass(SecurityRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

package com.ixvinix.pt.customerservice.common;

import android.content.Context;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeViewModel2;

import org.koin.android.ext.koin.ModuleExtKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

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
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Unlike the SecurityViewModel factory, this one constructs BiometricChecker from the
        // resolved Context instead of taking it from the scope. Arguments run left to right, so
        // ModuleExtKt.androidApplication(scope) is called first, and a failure there skips both lookups.
        return new SecurityCodeViewModel2(ModuleExtKt.androidApplication(scope), new BiometricChecker((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)), (SecurityRepository)scope.get(Reflection.getOrCreateKotlinClass(SecurityRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

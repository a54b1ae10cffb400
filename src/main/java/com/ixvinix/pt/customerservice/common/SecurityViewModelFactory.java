package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;
import com.ixvinix.pt.customerservice.security.presentation.SecurityCodeViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SecurityViewModelFactory extends Lambda implements Function2 {
    public static final SecurityViewModelFactory instance = new SecurityViewModelFactory();

    SecurityViewModelFactory() {
        super(2);
    }

    /**
     * Builds SecurityCodeViewModel from the SecurityRepository lookup, a different type from the
     * BiometricChecker that SecurityModule registers. A new view model is made per call.
     */
    public final SecurityCodeViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SecurityCodeViewModel((SecurityRepository) scope.e(Reflection.getOrCreateKotlinClass(SecurityRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

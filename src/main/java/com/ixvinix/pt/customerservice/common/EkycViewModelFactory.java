/*
 * Creates an EkycViewModel from the ekyc package, injecting the EkycRepository that the given Koin
 * Scope resolves.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.ekyc.domain.EkycRepository;
import com.ixvinix.pt.customerservice.ekyc.presentation.EkycViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class EkycViewModelFactory extends Lambda implements Function2 {
    public static final EkycViewModelFactory instance = new EkycViewModelFactory();

    EkycViewModelFactory() {
        super(2);
    }

    /**
     * Looks up EkycRepository by its Kotlin class with a null qualifier and null parameters; if
     * none is registered, scope.get fails and nothing is returned. parameters is only
     * null-checked.
     */
    public final EkycViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new EkycViewModel((EkycRepository) scope.get(Reflection.getOrCreateKotlinClass(EkycRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Casts and then delegates; create holds all of the logic.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

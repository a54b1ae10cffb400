/*
 * Koin factory that yields a VerifyNumberViewModel. invoke casts its two arguments and passes them
 * to create. create null-checks them, resolves a PinCodeRepository from the scope and builds the
 * view model with it.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.prepaid.pincode.domain.PinCodeRepository;
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.VerifyNumberViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class PinCodeDetailViewModelFactory
extends Lambda
implements Function2 {
    /**
     * Shared stateless instance, reused for every call.
     */
    public static final PinCodeDetailViewModelFactory INSTANCE = new PinCodeDetailViewModelFactory();

    PinCodeDetailViewModelFactory() {
        // Arity 2, for Function2.
        super(2);
    }

    public final VerifyNumberViewModel create(Scope scope, ParametersHolder parametersHolder) {
        // Rejects a null scope or holder before any lookup runs.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The lookup uses no qualifier and no parameters, and it throws if no PinCodeRepository is
        // defined. Each call produces a fresh VerifyNumberViewModel.
        return new VerifyNumberViewModel((PinCodeRepository)scope.get(Reflection.getOrCreateKotlinClass(PinCodeRepository.class), null, null));
    }

    /**
     * Casts its untyped arguments and delegates to create. Wrong types throw ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

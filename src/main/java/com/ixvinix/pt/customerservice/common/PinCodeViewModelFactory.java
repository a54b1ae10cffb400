/*
 * Koin factory for PincodeRedeemViewModel. invoke casts its two arguments and forwards them to
 * create. create checks both for null, looks up a PinCodeRepository in the scope and passes it to
 * a new view model.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.prepaid.pincode.domain.PinCodeRepository;
import com.ixvinix.pt.customerservice.prepaid.pincode.presentation.PincodeRedeemViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class PinCodeViewModelFactory
extends Lambda
implements Function2 {
    /**
     * One stateless instance used for every call.
     */
    public static final PinCodeViewModelFactory INSTANCE = new PinCodeViewModelFactory();

    PinCodeViewModelFactory() {
        // Declares two arguments, matching Function2.
        super(2);
    }

    public final PincodeRedeemViewModel create(Scope scope, ParametersHolder parametersHolder) {
        // A null scope or holder throws here, before the repository is resolved.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Resolves the repository by class alone, and throws if it is not registered. A new view
        // model is returned on every call.
        return new PincodeRedeemViewModel((PinCodeRepository)scope.get(Reflection.getOrCreateKotlinClass(PinCodeRepository.class), null, null));
    }

    /**
     * Generic Function2 entry point. Casts the arguments and calls create.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

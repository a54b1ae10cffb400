/*
 * Koin factory for MsisdnSettingViewModel. invoke casts its two arguments and forwards them to
 * create. create null-checks them, fetches a MsisdnRepository from the scope and constructs the
 * view model around it.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.MsisdnSettingViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class MsisdnFormViewModelFactory
extends Lambda
implements Function2 {
    /**
     * Shared stateless instance used for every call.
     */
    public static final MsisdnFormViewModelFactory INSTANCE = new MsisdnFormViewModelFactory();

    MsisdnFormViewModelFactory() {
        // Arity 2, to match Function2.
        super(2);
    }

    public final MsisdnSettingViewModel create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Resolves the repository by class alone, with no qualifier or parameters, and throws if
        // none is defined. A new MsisdnSettingViewModel is built on every call.
        return new MsisdnSettingViewModel((MsisdnRepository)scope.get(Reflection.getOrCreateKotlinClass(MsisdnRepository.class), null, null));
    }

    /**
     * Untyped Function2 call that casts its arguments and delegates to create. Arguments of the
     * wrong type throw ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

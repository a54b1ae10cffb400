/*
 * Koin factory that yields an SmsServiceViewModel, whatever the class name suggests. invoke casts
 * its two arguments and hands them to create. create checks them for null and passes a
 * MsisdnRepository from the scope to the view model.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.SmsServiceViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class MsisdnEditViewModelFactory
extends Lambda
implements Function2 {
    /**
     * Stateless, so this one instance can be reused for every call.
     */
    public static final MsisdnEditViewModelFactory INSTANCE = new MsisdnEditViewModelFactory();

    MsisdnEditViewModelFactory() {
        // Arity 2, matching the two arguments of Function2.
        super(2);
    }

    public final SmsServiceViewModel create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The lookup uses no qualifier and no parameters, and it fails if no MsisdnRepository is
        // registered. Each call returns a new SmsServiceViewModel.
        return new SmsServiceViewModel((MsisdnRepository)scope.get(Reflection.getOrCreateKotlinClass(MsisdnRepository.class), null, null));
    }

    /**
     * Generic Function2 entry point. The casts throw ClassCastException if the arguments are of
     * the wrong type.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

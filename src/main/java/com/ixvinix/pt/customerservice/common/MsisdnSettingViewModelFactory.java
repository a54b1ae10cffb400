/*
 * Creates a CallLimitViewModel from an MsisdnRepository looked up in the Koin Scope; invoke is the
 * entry point and create does the work.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.CallLimitViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MsisdnSettingViewModelFactory extends Lambda implements Function2 {
    /**
     * A shared instance with no fields.
     */
    public static final MsisdnSettingViewModelFactory instance = new MsisdnSettingViewModelFactory();

    MsisdnSettingViewModelFactory() {
        super(2);
    }

    /**
     * Uses the same MsisdnRepository lookup as MsisdnViewModelFactory but builds a different view
     * model type. Only the unnamed definition is consulted, and parameters is just null-checked.
     */
    public final CallLimitViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new CallLimitViewModel((MsisdnRepository) scope.get(Reflection.getOrCreateKotlinClass(MsisdnRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

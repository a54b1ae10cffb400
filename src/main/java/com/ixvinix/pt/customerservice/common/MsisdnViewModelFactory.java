/*
 * Supplies an MsisdnActionViewModel wired with the MsisdnRepository that the given Koin Scope
 * resolves, once per invoke call.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.MsisdnActionViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MsisdnViewModelFactory extends Lambda implements Function2 {
    public static final MsisdnViewModelFactory instance = new MsisdnViewModelFactory();

    MsisdnViewModelFactory() {
        super(2);
    }

    /**
     * Throws on a null scope or parameters before looking anything up. It then resolves
     * MsisdnRepository with no qualifier and no parameters and wraps it in a new view model.
     */
    public final MsisdnActionViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new MsisdnActionViewModel((MsisdnRepository) scope.get(Reflection.getOrCreateKotlinClass(MsisdnRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Casts to Koin types; a mismatch throws ClassCastException.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

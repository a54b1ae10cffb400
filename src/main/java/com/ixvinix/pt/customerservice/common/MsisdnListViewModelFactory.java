/*
 * Koin factory that produces a VoLteViewModel. invoke casts its two arguments and passes them on
 * to create. create checks both for null, looks up a MsisdnRepository in the scope and builds the
 * view model from it.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;
import com.ixvinix.pt.customerservice.setting.msisdn.presentation.VoLteViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class MsisdnListViewModelFactory
extends Lambda
implements Function2 {
    /**
     * One stateless instance reused for every call.
     */
    public static final MsisdnListViewModelFactory INSTANCE = new MsisdnListViewModelFactory();

    MsisdnListViewModelFactory() {
        // Two arguments, matching Function2.
        super(2);
    }

    public final VoLteViewModel create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The lookup throws when the scope has no unqualified MsisdnRepository. Each successful
        // call returns a separate VoLteViewModel.
        return new VoLteViewModel((MsisdnRepository)scope.get(Reflection.getOrCreateKotlinClass(MsisdnRepository.class), null, null));
    }

    /**
     * Bridges the generic Function2 call to the typed create. Mismatched argument types fail the
     * casts.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

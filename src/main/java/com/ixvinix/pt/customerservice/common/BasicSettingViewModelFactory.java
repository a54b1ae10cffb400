/*
 * Builds a new BasicSettingViewModel from two dependencies resolved out of a Koin Scope. Koin
 * calls invoke with the scope and a ParametersHolder; invoke casts both and hands off to create,
 * which null-checks them and then performs the lookups.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingRepository;
import com.ixvinix.pt.customerservice.setting.basic.presentation.BasicSettingViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class BasicSettingViewModelFactory extends Lambda implements Function2 {
    /**
     * One shared object with no fields, so reusing it across definitions carries no state from one
     * call to the next.
     */
    public static final BasicSettingViewModelFactory instance = new BasicSettingViewModelFactory();

    BasicSettingViewModelFactory() {
        super(2);
    }

    /**
     * Resolves BiometricChecker, the type SecurityModule registers, before BasicSettingRepository,
     * matching the constructor's argument order. parameters is not read beyond checkNotNullParameter.
     */
    public final BasicSettingViewModel create(Scope scope, ParametersHolder parameters) {
        // checkNotNullParameter throws if scope is null, before either lookup runs.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BasicSettingViewModel((BiometricChecker) scope.get(Reflection.getOrCreateKotlinClass(BiometricChecker.class), null, null), (BasicSettingRepository) scope.get(Reflection.getOrCreateKotlinClass(BasicSettingRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

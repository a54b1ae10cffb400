package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;
import com.ixvinix.pt.customerservice.setting.basic.domain.BasicSettingRepository;
import com.ixvinix.pt.customerservice.setting.basic.presentation.BasicSettingViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BasicSettingViewModelFactory extends Lambda implements Function2 {
    public static final BasicSettingViewModelFactory instance = new BasicSettingViewModelFactory();

    BasicSettingViewModelFactory() {
        super(2);
    }

    /**
     * Resolves BiometricChecker, the type SecurityModule registers, before BasicSettingRepository,
     * matching the constructor's argument order. parameters is not read beyond t.g.
     */
    public final BasicSettingViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BasicSettingViewModel((BiometricChecker) scope.e(Reflection.getOrCreateKotlinClass(BiometricChecker.class), null, null), (BasicSettingRepository) scope.e(Reflection.getOrCreateKotlinClass(BasicSettingRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

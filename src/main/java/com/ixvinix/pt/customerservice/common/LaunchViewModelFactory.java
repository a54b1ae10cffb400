package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.launch.domain.LaunchRepository;
import com.ixvinix.pt.customerservice.launch.presentation.LaunchViewModel;
import com.ixvinix.pt.customerservice.login.domain.AdLoader;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LaunchViewModelFactory extends Lambda implements Function2 {
    public static final LaunchViewModelFactory instance = new LaunchViewModelFactory();

    LaunchViewModelFactory() {
        super(2);
    }

    /**
     * Two lookups in the constructor's argument order: LaunchRepository, then AdLoader. AdLoader
     * is also what LoginFormViewModelFactory resolves, and a new view model is made per call.
     */
    public final LaunchViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new LaunchViewModel((LaunchRepository) scope.e(Reflection.getOrCreateKotlinClass(LaunchRepository.class), null, null), (AdLoader) scope.e(Reflection.getOrCreateKotlinClass(AdLoader.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

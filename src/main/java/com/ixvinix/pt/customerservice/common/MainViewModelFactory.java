package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.main.MainRepository;
import com.ixvinix.pt.customerservice.main.MainViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MainViewModelFactory extends Lambda implements Function2 {
    public static final MainViewModelFactory instance = new MainViewModelFactory();

    MainViewModelFactory() {
        super(2);
    }

    /**
     * A new MainViewModel per call. MainRepository is taken from scope by its class with two null
     * arguments, and parameters is not read.
     */
    public final MainViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new MainViewModel((MainRepository) scope.e(Reflection.getOrCreateKotlinClass(MainRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

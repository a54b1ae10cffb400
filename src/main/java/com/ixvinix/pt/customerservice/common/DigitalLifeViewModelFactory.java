package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.digitallife.presentation.DigitalLifeViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DigitalLifeViewModelFactory extends Lambda implements Function2 {
    public static final DigitalLifeViewModelFactory instance = new DigitalLifeViewModelFactory();

    DigitalLifeViewModelFactory() {
        super(2);
    }

    /**
     * Builds a new DigitalLifeViewModel on each call, with no dependencies. parameters goes only
     * to t.g and is otherwise unused.
     */
    public final DigitalLifeViewModel create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DigitalLifeViewModel();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((jh.a_2) scope, (gh.a_2) parameters);
    }
}

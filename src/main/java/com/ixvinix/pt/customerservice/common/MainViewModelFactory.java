/*
 * Builds a MainViewModel around the MainRepository resolved from a Koin Scope, returning a new
 * instance each time invoke runs.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.main.MainRepository;
import com.ixvinix.pt.customerservice.main.MainViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MainViewModelFactory extends Lambda implements Function2 {
    public static final MainViewModelFactory instance = new MainViewModelFactory();

    MainViewModelFactory() {
        super(2);
    }

    /**
     * Null-checks both arguments, then fetches MainRepository with a null qualifier and null
     * parameters; an unregistered type makes scope.get fail. parameters is unused beyond the
     * check.
     */
    public final MainViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new MainViewModel((MainRepository) scope.get(Reflection.getOrCreateKotlinClass(MainRepository.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Casts and delegates to create.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

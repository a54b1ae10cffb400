/*
 * Produces a DigitalLifeViewModel through invoke, which casts its arguments to Koin's Scope and
 * ParametersHolder types and calls create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.service.digitallife.presentation.DigitalLifeViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class DigitalLifeViewModelFactory extends Lambda implements Function2 {
    public static final DigitalLifeViewModelFactory instance = new DigitalLifeViewModelFactory();

    DigitalLifeViewModelFactory() {
        super(2);
    }

    /**
     * Builds a new DigitalLifeViewModel on each call, with no dependencies. parameters goes only
     * to checkNotNullParameter and is otherwise unused.
     */
    public final DigitalLifeViewModel create(Scope scope, ParametersHolder parameters) {
        // scope is never read after this check, yet a null scope still throws here, so callers
        // must pass a real Scope.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DigitalLifeViewModel();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Returns the view model typed as Object, as Function2 requires.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

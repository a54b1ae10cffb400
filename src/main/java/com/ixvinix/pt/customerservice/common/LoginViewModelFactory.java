/*
 * Produces a FullScreenAdViewModel with no dependencies whenever invoke is called with a Koin
 * Scope and ParametersHolder.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class LoginViewModelFactory extends Lambda implements Function2 {
    public static final LoginViewModelFactory instance = new LoginViewModelFactory();

    LoginViewModelFactory() {
        super(2);
    }

    /**
     * Neither argument is read after its null check. Unlike FullScreenAdViewModel2 in
     * LoginFormViewModelFactory, this view model is built directly, with no container lookup.
     */
    public final FullScreenAdViewModel create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new FullScreenAdViewModel();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

/*
 * Builds a FullScreenAdViewModel2 backed by an AdLoader from the Koin Scope; invoke casts its
 * arguments and forwards them to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.login.domain.AdLoader;
import com.ixvinix.pt.customerservice.login.presentation.FullScreenAdViewModel2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class LoginFormViewModelFactory extends Lambda implements Function2 {
    public static final LoginFormViewModelFactory instance = new LoginFormViewModelFactory();

    LoginFormViewModelFactory() {
        super(2);
    }

    /**
     * Resolves the unnamed AdLoader definition, the same type that LaunchViewModelFactory injects.
     * Each call returns a new view model, and parameters is only null-checked.
     */
    public final FullScreenAdViewModel2 create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new FullScreenAdViewModel2((AdLoader) scope.get(Reflection.getOrCreateKotlinClass(AdLoader.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Arguments of the wrong type fail in these casts.
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

/*
 * Builds a BiometricChecker from the Context bound in the Koin scope.
 */
package com.ixvinix.pt.customerservice.common;

import android.content.Context;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SecurityDefinition extends Lambda<BiometricChecker> implements Function2<Scope, ParametersHolder, BiometricChecker> {
    public static final SecurityDefinition INSTANCE = new SecurityDefinition();

    SecurityDefinition() {
        super(2);
    }

    @Override
    public final BiometricChecker invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Asks the scope for Context directly by type, so a missing binding surfaces as Koin's
        // ordinary missing-definition error.
        return new BiometricChecker((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}

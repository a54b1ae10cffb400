/*
 * Builds the AdLoader singleton as a FullScreenAdRepository over the CustomerServiceApi bound in
 * the Koin scope.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.login.data.FullScreenAdRepository;
import com.ixvinix.pt.customerservice.login.domain.AdLoader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class LoginDefinition extends Lambda<AdLoader> implements Function2<Scope, ParametersHolder, AdLoader> {
    public static final LoginDefinition INSTANCE = new LoginDefinition();

    LoginDefinition() {
        super(2);
    }

    @Override
    public final AdLoader invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Koin throws if CustomerServiceApi is not bound by any loaded module.
        return new FullScreenAdRepository((CustomerServiceApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null));
    }
}

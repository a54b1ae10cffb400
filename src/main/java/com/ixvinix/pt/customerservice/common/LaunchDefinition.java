/*
 * Builds the LaunchRepository singleton as a LaunchRepositoryImpl from the CustomerServiceApi in
 * the Koin scope and the shared PreferenceHelper reached through Koin's Android context.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.launch.data.LaunchRepositoryImpl;
import com.ixvinix.pt.customerservice.launch.domain.LaunchRepository;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class LaunchDefinition extends Lambda<LaunchRepository> implements Function2<Scope, ParametersHolder, LaunchRepository> {
    public static final LaunchDefinition INSTANCE = new LaunchDefinition();

    LaunchDefinition() {
        super(2);
    }

    @Override
    public final LaunchRepository invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        LaunchRepositoryImpl.Companion companion = LaunchRepositoryImpl.Companion;
        // Resolved before the preferences. A missing API binding throws here and skips the context
        // lookup entirely.
        CustomerServiceApi customerServiceApi = (CustomerServiceApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null);
        // Fails if Koin was started without an Android context.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(ModuleExtKt.androidContext(scope));
        // A null from getInstance stops here with a NullPointerException instead of producing a
        // repository with null preferences.
        Intrinsics.checkNotNullExpressionValue(preferenceHelper, "getInstance(...)");
        return new LaunchRepositoryImpl(customerServiceApi, preferenceHelper);
    }
}

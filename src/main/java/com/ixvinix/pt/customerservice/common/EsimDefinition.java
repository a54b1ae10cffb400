/*
 * Builds the EsimRepository singleton as an EsimRepositoryImpl from two APIs taken from the Koin
 * scope and the shared PreferenceHelper. It needs both the API bindings and an Android context
 * registered with Koin.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.api.EsimApi;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.service.esim.data.EsimRepositoryImpl;
import com.ixvinix.pt.customerservice.service.esim.domain.EsimRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class EsimDefinition extends Lambda<EsimRepository> implements Function2<Scope, ParametersHolder, EsimRepository> {
    public static final EsimDefinition INSTANCE = new EsimDefinition();

    EsimDefinition() {
        super(2);
    }

    @Override
    public final EsimRepository invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        EsimRepositoryImpl.Companion companion = EsimRepositoryImpl.Companion;
        // EsimApi is resolved first, then CustomerServiceApi. If either lookup throws, the
        // preferences are never fetched.
        EsimApi esimApi = (EsimApi) scope.get(Reflection.getOrCreateKotlinClass(EsimApi.class), null, null);
        CustomerServiceApi customerServiceApi = (CustomerServiceApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null);
        // androidContext fails when Koin has no Android context. Then a null from getInstance is
        // rejected before it can reach the constructor.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(ModuleExtKt.androidContext(scope));
        Intrinsics.checkNotNullExpressionValue(preferenceHelper, "getInstance(...)");
        // The constructor receives the three dependencies in the order they were fetched: eSIM
        // API, customer-service API, preferences.
        return new EsimRepositoryImpl(esimApi, customerServiceApi, preferenceHelper);
    }
}

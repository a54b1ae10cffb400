/*
 * Builds the MainRepository as a MainRepositoryImpl assembled from the CustomerServiceApi resolved
 * through Koin and the PreferenceHelper for the Android context. invoke casts its two arguments
 * and forwards them to create. create resolves its dependencies in order, first the API and then
 * the helper, and only then constructs the repository, so a failure in either lookup leaves no
 * repository built.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.main.MainRepository;
import com.ixvinix.pt.customerservice.main.MainRepositoryImpl;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;

import org.koin.android.ext.koin.ModuleExtKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MainRepositoryFactory extends Lambda implements Function2 {
    public static final MainRepositoryFactory instance = new MainRepositoryFactory();

    MainRepositoryFactory() {
        super(2);
    }

    public final MainRepository create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // CustomerServiceApi.class matches the key ApiModule binds to ApiServiceFactory. If
        // scope.get returns another type, the cast throws ClassCastException.
        CustomerServiceApi customerServiceApi = (CustomerServiceApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null);
        // The same ModuleExtKt.androidContext(scope) value is passed here as DatabaseFactory passes to UserDao;
        // SecurityRepositoryFactory makes the identical getInstance call.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(ModuleExtKt.androidContext(scope));
        // The result of getInstance is checked here, so a null throws instead of reaching
        // MainRepositoryImpl.
        Intrinsics.checkNotNullExpressionValue(preferenceHelper, "getInstance(...)");
        // The API goes first and the helper second.
        return new MainRepositoryImpl(customerServiceApi, preferenceHelper);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.main.MainRepository;
import com.ixvinix.pt.customerservice.main.MainRepositoryImpl;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;

import qg.b_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MainRepositoryFactory extends Lambda implements Function2 {
    public static final MainRepositoryFactory instance = new MainRepositoryFactory();

    MainRepositoryFactory() {
        super(2);
    }

    public final MainRepository create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // CustomerServiceApi.class matches the key ApiModule binds to ApiServiceFactory. If
        // scope.e returns another type, the cast throws ClassCastException.
        CustomerServiceApi customerServiceApi = (CustomerServiceApi) scope.e(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null);
        // The same b_2.b(scope) value is passed here as DatabaseFactory passes to UserDao;
        // SecurityRepositoryFactory makes the identical getInstance call.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(b_2.b(scope));
        Intrinsics.checkNotNullExpressionValue(preferenceHelper, "getInstance(...)");
        return new MainRepositoryImpl(customerServiceApi, preferenceHelper);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

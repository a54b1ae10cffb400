package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.main.MainRepository;
import com.ixvinix.pt.customerservice.main.MainRepositoryImpl;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;

import qg.b_2;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class MainRepositoryFactory extends u_2 implements p_2 {
    public static final MainRepositoryFactory instance = new MainRepositoryFactory();

    MainRepositoryFactory() {
        super(2);
    }

    public final MainRepository create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$single");
        t.g(parameters, "it");
        // CustomerServiceApi.class matches the key ApiModule binds to ApiServiceFactory. If
        // scope.e returns another type, the cast throws ClassCastException.
        CustomerServiceApi customerServiceApi = (CustomerServiceApi) scope.e(o0_2.b(CustomerServiceApi.class), null, null);
        // The same b_2.b(scope) value is passed here as DatabaseFactory passes to UserDao;
        // SecurityRepositoryFactory makes the identical getInstance call.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(b_2.b(scope));
        t.f(preferenceHelper, "getInstance(...)");
        return new MainRepositoryImpl(customerServiceApi, preferenceHelper);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

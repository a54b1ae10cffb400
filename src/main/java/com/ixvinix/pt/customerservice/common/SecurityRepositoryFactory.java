package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.SecurityCodeApi;
import com.ixvinix.pt.customerservice.db.dao.UserDao;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.security.data.SecurityDataRepository;
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;

import qg.b_2;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class SecurityRepositoryFactory extends u_2 implements p_2 {
    public static final SecurityRepositoryFactory instance = new SecurityRepositoryFactory();

    SecurityRepositoryFactory() {
        super(2);
    }

    /**
     * Takes three dependencies in constructor order: SecurityCodeApi from ApiModule's
     * ApiRoutingFactory binding, PreferenceHelper from getInstance, and UserDao from DbModule's
     * Singleton binding.
     */
    public final SecurityRepository create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$single");
        t.g(parameters, "it");
        Object companion = SecurityDataRepository.Companion;
        SecurityCodeApi securityCodeApi = (SecurityCodeApi)scope.e(o0_2.b(SecurityCodeApi.class), null,
                null);
        // This is the same getInstance call, on the same b_2.b(scope) value, as in
        // MainRepositoryFactory.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(b_2.b(scope));
        t.f(preferenceHelper, "getInstance(...)");
        UserDao userDao = (UserDao) scope.e(o0_2.b(UserDao.class), null, null);
        return new SecurityDataRepository(securityCodeApi, preferenceHelper, userDao);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

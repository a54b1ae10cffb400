/*
 * Builds the SecurityRepository as a SecurityDataRepository from three parts gathered in a fixed
 * order: the SecurityCodeApi, then the PreferenceHelper for the Android context, then the UserDao.
 * invoke casts its arguments and forwards them to create. A throw at any step stops the build, so
 * the later parts are never fetched.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.SecurityCodeApi;
import com.ixvinix.pt.customerservice.db.dao.UserDao;
import com.ixvinix.pt.customerservice.preferences.PreferenceHelper;
import com.ixvinix.pt.customerservice.security.data.SecurityDataRepository;
import com.ixvinix.pt.customerservice.security.domain.SecurityRepository;

import org.koin.android.ext.koin.ModuleExtKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class SecurityRepositoryFactory extends Lambda implements Function2 {
    public static final SecurityRepositoryFactory instance = new SecurityRepositoryFactory();

    SecurityRepositoryFactory() {
        super(2);
    }

    public final SecurityRepository create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Object companion = SecurityDataRepository.Companion;
        // The SecurityCodeApi.class key resolves to ApiRoutingFactory, a Factory-kind binding, so
        // this runs that factory again on each call.
        SecurityCodeApi securityCodeApi = (SecurityCodeApi)scope.get(Reflection.getOrCreateKotlinClass(SecurityCodeApi.class), null,
                null);
        // This is the same getInstance call, on the same ModuleExtKt.androidContext(scope) value, as in
        // MainRepositoryFactory.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(ModuleExtKt.androidContext(scope));
        // A null from getInstance throws here rather than reaching SecurityDataRepository.
        Intrinsics.checkNotNullExpressionValue(preferenceHelper, "getInstance(...)");
        // UserDao comes from DbModule's Singleton binding, so within one Koin instance this
        // repository and MemberRepository share the one UserDao that Koin keeps.
        UserDao userDao = (UserDao) scope.get(Reflection.getOrCreateKotlinClass(UserDao.class), null, null);
        return new SecurityDataRepository(securityCodeApi, preferenceHelper, userDao);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

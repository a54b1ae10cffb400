/*
 * Builds the MyMojiRepository as a MemberRepository from the Android context and three Koin
 * lookups. CustomerServiceApi and MyMojiApi are bound by ApiModule with the Factory kind, so each
 * lookup runs ApiServiceFactory or ApiSessionFactory again. UserDao is bound by DbModule as a
 * Singleton, so its lookup returns the instance Koin already holds once one exists. invoke casts
 * its arguments and calls create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.api.MyMojiApi;
import com.ixvinix.pt.customerservice.db.dao.UserDao;
import com.ixvinix.pt.customerservice.member.data.MemberRepository;
import com.ixvinix.pt.customerservice.member.domain.MyMojiRepository;

import org.koin.android.ext.koin.ModuleExtKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MemberRepositoryFactory extends Lambda implements Function2 {
    public static final MemberRepositoryFactory instance = new MemberRepositoryFactory();

    MemberRepositoryFactory() {
        super(2);
    }

    public final MyMojiRepository create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        // The scope supplies both the Android context and the three bindings; the parameters are
        // checked but not passed on.
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Java evaluates arguments left to right, so ModuleExtKt.androidContext(scope) runs before the three scope.get
        // lookups. Any wrong-typed result fails its cast with ClassCastException.
        return new MemberRepository(ModuleExtKt.androidContext(scope), (CustomerServiceApi)scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null),
                (MyMojiApi)scope.get(Reflection.getOrCreateKotlinClass(MyMojiApi.class), null, null),
                (UserDao)scope.get(Reflection.getOrCreateKotlinClass(UserDao.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

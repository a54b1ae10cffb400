/*
 * Builds the UserDao that DbModule registers under UserDao.class; MemberRepositoryFactory and
 * SecurityRepositoryFactory obtain it through scope.get. invoke casts its two arguments and
 * forwards them to create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.db.dao.UserDao;

import org.koin.android.ext.koin.ModuleExtKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class DatabaseFactory extends Lambda implements Function2 {
    public static final DatabaseFactory instance = new DatabaseFactory();

    DatabaseFactory() {
        super(2);
    }

    /**
     * Builds a new UserDao on each call from ModuleExtKt.androidContext(scope). DbModule registers this factory with
     * the Singleton kind and SingleInstanceFactory.
     */
    public final UserDao create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // androidContext(scope) reads the Android Context held by the Koin instance, so this
        // throws if no context was supplied when Koin started.
        return new UserDao(ModuleExtKt.androidContext(scope));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

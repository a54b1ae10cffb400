package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.db.dao.UserDao;

import qg.b_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DatabaseFactory extends Lambda implements Function2 {
    public static final DatabaseFactory instance = new DatabaseFactory();

    DatabaseFactory() {
        super(2);
    }

    /**
     * Builds a new UserDao on each call from b_2.b(scope). DbModule registers this factory with
     * the Singleton kind and dh.d_2.
     */
    public final UserDao create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new UserDao(b_2.b(scope));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.db.dao.UserDao;

import qg.b_2;

import re.p_2;

import se.t;
import se.u_2;

final class DatabaseFactory extends u_2 implements p_2 {
    public static final DatabaseFactory instance = new DatabaseFactory();

    DatabaseFactory() {
        super(2);
    }

    /**
     * Builds a new UserDao on each call from b_2.b(scope). DbModule registers this factory with
     * the Singleton kind and dh.d_2.
     */
    public final UserDao create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$single");
        t.g(parameters, "it");
        return new UserDao(b_2.b(scope));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.api.MyMojiApi;
import com.ixvinix.pt.customerservice.db.dao.UserDao;
import com.ixvinix.pt.customerservice.member.data.MemberRepository;
import com.ixvinix.pt.customerservice.member.domain.MyMojiRepository;

import qg.b_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MemberRepositoryFactory extends Lambda implements Function2 {
    public static final MemberRepositoryFactory instance = new MemberRepositoryFactory();

    MemberRepositoryFactory() {
        super(2);
    }

    /**
     * Returns MemberRepository typed as MyMojiRepository. CustomerServiceApi and MyMojiApi are
     * keys from ApiModule, and UserDao is the Singleton binding from DbModule.
     */
    public final MyMojiRepository create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Java evaluates arguments left to right, so b_2.b(scope) runs before the three scope.e
        // lookups. Any wrong-typed result fails its cast with ClassCastException.
        return new MemberRepository(b_2.b(scope), (CustomerServiceApi)scope.e(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null),
                (MyMojiApi)scope.e(Reflection.getOrCreateKotlinClass(MyMojiApi.class), null, null),
                (UserDao)scope.e(Reflection.getOrCreateKotlinClass(UserDao.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

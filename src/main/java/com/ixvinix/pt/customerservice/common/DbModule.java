package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.db.dao.UserDao;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DbModule extends Lambda implements Function1 {
    public static final DbModule instance = new DbModule();

    DbModule() {
        super(1);
    }

    public final void defineDbModule(fh.a_2 $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        DatabaseFactory databaseFactory = DatabaseFactory.instance;
        hh.c_2 qualifier = ih.c_2.e.a();
        // This is the only binding shown with the Singleton kind. The API bindings all use the
        // Factory kind.
        bh.d_2 kind = bh.d_2.Singleton;
        List secondaryTypes = CollectionsKt.emptyList();
        bh.a_2 definition = new bh.a_2(qualifier, Reflection.getOrCreateKotlinClass(UserDao.class), null, databaseFactory, kind, secondaryTypes);
        dh.d_2 instanceFactory = new dh.d_2(definition);
        $this$module.f(instanceFactory);
        // The g call runs only when e() is true. ApiModule's bindings have no such step.
        if ($this$module.e()) {
            $this$module.g(instanceFactory);
        }
        new bh.e_2($this$module, instanceFactory);
    }

    @Override
    public Object invoke(Object o) {
        defineDbModule((fh.a_2) o);
        return Unit.INSTANCE;
    }
}

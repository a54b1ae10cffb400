package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.db.dao.UserDao;

import ee.e0_2;

import fe.s_2;

import java.util.List;

import re.l_2;

import se.o0_2;
import se.t;
import se.u_2;

final class DbModule extends u_2 implements l_2 {
    public static final DbModule instance = new DbModule();

    DbModule() {
        super(1);
    }

    public final void defineDbModule(fh.a_2 $this$module) {
        t.g($this$module, "$this$module");
        DatabaseFactory databaseFactory = DatabaseFactory.instance;
        hh.c_2 qualifier = ih.c_2.e.a();
        // This is the only binding shown with the Singleton kind. The API bindings all use the
        // Factory kind.
        bh.d_2 kind = bh.d_2.Singleton;
        List secondaryTypes = s_2.j();
        bh.a_2 definition = new bh.a_2(qualifier, o0_2.b(UserDao.class), null, databaseFactory, kind, secondaryTypes);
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
        return e0_2.a;
    }
}

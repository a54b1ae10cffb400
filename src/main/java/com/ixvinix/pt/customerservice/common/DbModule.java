/*
 * Registers one binding, UserDao.class built by DatabaseFactory, with the Singleton kind, so Koin
 * keeps the first UserDao it creates and returns it on later lookups. defineDbModule builds a
 * BeanDefinition, wraps it in a SingleInstanceFactory, indexes it, and may mark it for eager
 * creation; invoke casts its argument and runs that sequence.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.db.dao.UserDao;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

final class DbModule extends Lambda implements Function1 {
    public static final DbModule instance = new DbModule();

    DbModule() {
        super(1);
    }

    public final void defineDbModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        DatabaseFactory databaseFactory = DatabaseFactory.instance;
        // This root scope qualifier is the same one that ApiModule gives each of its eight
        // bindings.
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        Kind kind = Kind.Singleton;
        List secondaryTypes = CollectionsKt.emptyList();
        // The null argument is the binding's own qualifier, so lookups with a null qualifier, such
        // as those in MemberRepositoryFactory and SecurityRepositoryFactory, match it.
        BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(UserDao.class), null, databaseFactory, kind, secondaryTypes);
        SingleInstanceFactory instanceFactory = new SingleInstanceFactory(definition);
        module.indexPrimaryType(instanceFactory);
        // prepareForCreationAtStart runs only when get_createdAtStart() is true. ApiModule's bindings have no such step.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(instanceFactory);
        }
        new KoinDefinition(module, instanceFactory);
    }

    @Override
    public Object invoke(Object module) {
        defineDbModule((Module) module);
        return Unit.INSTANCE;
    }
}

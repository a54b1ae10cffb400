/*
 * Registers a factory definition for BiometricChecker into a Koin Module. invoke receives the
 * module, and defineModule builds a BeanDefinition around SecurityDefinition.INSTANCE, wraps it in
 * a FactoryInstanceFactory and indexes it under BiometricChecker, the type
 * BasicSettingViewModelFactory later resolves.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;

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
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

final class SecurityModule extends Lambda implements Function1 {
    public static final SecurityModule instance = new SecurityModule();

    SecurityModule() {
        super(1);
    }

    public final void defineModule(Module definitionModule) {
        Intrinsics.checkNotNullParameter(definitionModule, "$this$module");
        // Factory kind means each resolution runs the definition again rather than reusing one
        // instance.
        Kind kind = Kind.Factory;
        // There are no secondary types, so the definition is found only by BiometricChecker
        // itself.
        List list = CollectionsKt.emptyList();
        SecurityDefinition securityDefinition = SecurityDefinition.INSTANCE;
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();

        // Registers BiometricChecker as a factory definition in the root scope
        BeanDefinition definition = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(BiometricChecker.class), null, securityDefinition, kind, list);
        // The definition must be complete before this wrap. f and KoinDefinition then both take this same
        // factory object.
        FactoryInstanceFactory instanceFactory = new FactoryInstanceFactory(definition);
        // Indexes the factory under BiometricChecker so that lookups by that class can reach it.
        definitionModule.indexPrimaryType(instanceFactory);
        // The KoinDefinition object is not kept; constructing it is all that happens here.
        new KoinDefinition(definitionModule, instanceFactory);
    }

    @Override
    public Object invoke(Object module) {
        defineModule((Module) module);
        // Returns Unit, because Function1 must return a value.
        return Unit.INSTANCE;
    }
}

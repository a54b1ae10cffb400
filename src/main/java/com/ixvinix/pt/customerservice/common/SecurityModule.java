package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.security.domain.BiometricChecker;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds no fields, so the single shared instance serves every call. The 1 passed to super matches
 * the one argument invoke takes.
 */
final class SecurityModule extends Lambda implements Function1 {
    public static final SecurityModule instance = new SecurityModule();

    SecurityModule() {
        super(1);
    }

    public final void defineModule(fh.a_2 definitionModule) {
        Intrinsics.checkNotNullParameter(definitionModule, "$this$module");
        bh.d_2 kind = bh.d_2.Factory;
        List list = CollectionsKt.emptyList();
        SecurityDefinition securityDefinition = SecurityDefinition.INSTANCE;
        hh.c_2 qualifier = ih.c_2.e.a();

        // Registers BiometricChecker as a factory definition in the root scope
        bh.a_2 definition = new bh.a_2(qualifier, Reflection.getOrCreateKotlinClass(BiometricChecker.class), null, securityDefinition, kind, list);
        // The definition must be complete before this wrap. f and bh.e_2 then both take this same
        // factory object.
        dh.a_2 instanceFactory = new dh.a_2(definition);
        definitionModule.f(instanceFactory);
        new bh.e_2(definitionModule, instanceFactory);
    }

    @Override
    public Object invoke(Object module) {
        defineModule((fh.a_2) module);
        return Unit.INSTANCE;
    }
}

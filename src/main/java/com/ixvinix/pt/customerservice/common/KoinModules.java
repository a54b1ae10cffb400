/*
 * Holds the five Koin modules, which are built once in the static initializer and returned by the
 * getters.
 */
package com.ixvinix.pt.customerservice.common;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

/**
 * The class is abstract and has only static members, so it is never instantiated.
 */
public abstract class KoinModules {
    private static final Module apiModule;
    private static final Module dbModule;
    private static final Module featureModule;
    private static final Module repositoryModule;
    private static final Module extraModule;

    static {
        apiModule = ModuleDSLKt.module(false, ApiModule.instance);
        dbModule = ModuleDSLKt.module(false, DbModule.instance);
        repositoryModule = ModuleDSLKt.module(false, AppModule.INSTANCE);
        featureModule = ModuleDSLKt.module(false, SecurityModule.instance);
        extraModule = ModuleDSLKt.module(false, ViewModelModule.INSTANCE);
    }

    public static final Module getApiModule() {
        return apiModule;
    }

    public static final Module getDbModule() {
        return dbModule;
    }

    public static final Module getRepositoryModule() {
        return repositoryModule;
    }

    public static final Module getFeatureModule() {
        return featureModule;
    }

    public static final Module getExtraModule() {
        return extraModule;
    }
}

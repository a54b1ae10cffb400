package com.ixvinix.pt.customerservice.common;

import kh.b_2;

/**
 * Holds five module values built once when the class initialises; every getter returns that same
 * object.
 */
public abstract class KoinModules {
    private static final fh.a_2 apiModule;
    private static final fh.a_2 dbModule;
    private static final fh.a_2 featureModule;
    private static final fh.a_2 repositoryModule;
    private static final fh.a_2 extraModule;

    static {
        apiModule = b_2.b(false, ApiModule.instance, 1, null);
        dbModule = b_2.b(false, DbModule.instance, 1, null);
        // repositoryModule is built from AppModule, featureModule from SecurityModule and
        // extraModule from ViewModelModule, so match each getter to its source here.
        repositoryModule = b_2.b(false, AppModule.instance, 1, null);
        featureModule = b_2.b(false, SecurityModule.instance, 1, null);
        extraModule = b_2.b(false, ViewModelModule.instance, 1, null);
    }

    public static final fh.a_2 getApiModule() {
        return apiModule;
    }

    public static final fh.a_2 getDbModule() {
        return dbModule;
    }

    public static final fh.a_2 getRepositoryModule() {
        return repositoryModule;
    }

    public static final fh.a_2 getFeatureModule() {
        return featureModule;
    }

    public static final fh.a_2 getExtraModule() {
        return extraModule;
    }
}

/*
 * Builds the MsisdnRepository as an MsisdnSettingRepositoryImpl from two API clients that Koin
 * resolves from the given scope. invoke casts its arguments and hands them to create, which needs
 * no Android context, unlike MainRepositoryFactory and MemberRepositoryFactory.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.setting.msisdn.data.MsisdnSettingRepositoryImpl;
import com.ixvinix.pt.customerservice.setting.msisdn.domain.MsisdnRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class MsisdnRepositoryFactory extends Lambda implements Function2 {
    public static final MsisdnRepositoryFactory instance = new MsisdnRepositoryFactory();

    MsisdnRepositoryFactory() {
        super(2);
    }

    public final MsisdnRepository create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Arguments are evaluated left to right: the CustomerServiceApi lookup runs
        // ApiServiceFactory, then the CustomerInfoApi lookup runs ApiGroupFactory, and a result of
        // the wrong type fails its cast with ClassCastException.
        return new MsisdnSettingRepositoryImpl((CustomerServiceApi)scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null),
                (CustomerInfoApi)scope.get(Reflection.getOrCreateKotlinClass(CustomerInfoApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

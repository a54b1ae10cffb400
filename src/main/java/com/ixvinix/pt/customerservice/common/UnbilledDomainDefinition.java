/*
 * Builds the UnbilledUsageRepository singleton as a CommunicationUsageRepositoryImpl over the
 * CustomerInfoApi bound in the Koin scope.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.home.unbilled.data.CommunicationUsageRepositoryImpl;
import com.ixvinix.pt.customerservice.home.unbilled.domain.UnbilledUsageRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class UnbilledDomainDefinition extends Lambda<UnbilledUsageRepository> implements Function2<Scope, ParametersHolder, UnbilledUsageRepository> {
    public static final UnbilledDomainDefinition INSTANCE = new UnbilledDomainDefinition();

    UnbilledDomainDefinition() {
        super(2);
    }

    @Override
    public final UnbilledUsageRepository invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // CustomerInfoApi is resolved by type with no qualifier or parameters. Koin throws here if
        // no loaded module provides it.
        return new CommunicationUsageRepositoryImpl((CustomerInfoApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerInfoApi.class), null, null));
    }
}

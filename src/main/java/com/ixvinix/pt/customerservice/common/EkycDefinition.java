/*
 * Builds the EkycRepository singleton as an EKycRepositoryImpl over the CustomerServiceApi bound
 * in the Koin scope.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.ekyc.data.EKycRepositoryImpl;
import com.ixvinix.pt.customerservice.ekyc.domain.EkycRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class EkycDefinition extends Lambda<EkycRepository> implements Function2<Scope, ParametersHolder, EkycRepository> {
    public static final EkycDefinition INSTANCE = new EkycDefinition();

    EkycDefinition() {
        super(2);
    }

    @Override
    public final EkycRepository invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The API is resolved by type alone. Koin throws if no module binds it.
        return new EKycRepositoryImpl((CustomerServiceApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null));
    }
}

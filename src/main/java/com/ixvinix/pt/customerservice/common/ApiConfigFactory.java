/*
 * Supplies the ParkingFeeApi that ApiModule binds under ParkingFeeApi.class with the Factory kind,
 * so every Koin lookup of that type runs this lambda again. invoke casts both arguments and calls
 * create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.ParkingFeeApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ApiConfigFactory extends Lambda implements Function2 {
    public static final ApiConfigFactory instance = new ApiConfigFactory();

    ApiConfigFactory() {
        super(2);
    }

    public final ParkingFeeApi create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The ParkingFeeApi result is taken from ApiProvider's getBrgApi, and
        // ParkingFeeRepositoryFactory receives it through its scope.get lookup.
        return ApiProvider.INSTANCE.getBrgApi();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

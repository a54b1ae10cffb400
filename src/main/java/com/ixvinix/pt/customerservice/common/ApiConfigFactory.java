package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.ParkingFeeApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Despite its name, this factory serves ParkingFeeApi; ApiModule registers the shared instance
 * under ParkingFeeApi.class.
 */
final class ApiConfigFactory extends Lambda implements Function2 {
    public static final ApiConfigFactory instance = new ApiConfigFactory();

    ApiConfigFactory() {
        super(2);
    }

    public final ParkingFeeApi create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // ParkingFeeApi comes from getBrgApi, not from a getter named after parking.
        return ApiProvider.INSTANCE.getBrgApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

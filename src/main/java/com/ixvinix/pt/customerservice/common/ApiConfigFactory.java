package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.ParkingFeeApi;

import re.p_2;

import se.t;
import se.u_2;

/**
 * Despite its name, this factory serves ParkingFeeApi; ApiModule registers the shared instance
 * under ParkingFeeApi.class.
 */
final class ApiConfigFactory extends u_2 implements p_2 {
    public static final ApiConfigFactory instance = new ApiConfigFactory();

    ApiConfigFactory() {
        super(2);
    }

    public final ParkingFeeApi create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$factory");
        t.g(parameters, "it");
        // ParkingFeeApi comes from getBrgApi, not from a getter named after parking.
        return ApiProvider.INSTANCE.getBrgApi();
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

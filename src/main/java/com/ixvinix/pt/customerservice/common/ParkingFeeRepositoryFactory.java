package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ParkingFeeApi;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepositoryImpl;
import com.ixvinix.pt.customerservice.compose.parkingFeeCollection.data.repository.ParkingFeeRepository;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class ParkingFeeRepositoryFactory extends u_2 implements p_2 {
    public static final ParkingFeeRepositoryFactory instance = new ParkingFeeRepositoryFactory();

    ParkingFeeRepositoryFactory() {
        super(2);
    }

    public final ParkingFeeRepository create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$single");
        t.g(parameters, "it");
        // The ParkingFeeApi received is the one ApiConfigFactory registers in ApiModule, which
        // ApiProvider serves through getBrgApi.
        return new ParkingFeeRepositoryImpl((ParkingFeeApi)scope.e(o0_2.b(ParkingFeeApi.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

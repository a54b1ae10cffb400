package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.prepaid.pincode.data.PrepaidPincodeRepositoryImpl;
import com.ixvinix.pt.customerservice.prepaid.pincode.domain.PinCodeRepository;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class PinCodeRepositoryFactory extends u_2 implements p_2 {
    public static final PinCodeRepositoryFactory instance = new PinCodeRepositoryFactory();

    PinCodeRepositoryFactory() {
        super(2);
    }

    public final PinCodeRepository create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$single");
        t.g(parameters, "it");
        // Has the same single CustomerInfoApi dependency as NumberSecretRepositoryFactory, exposed
        // as PinCodeRepository.
        return new PrepaidPincodeRepositoryImpl((CustomerInfoApi)scope.e(o0_2.b(CustomerInfoApi.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

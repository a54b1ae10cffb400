package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.data.NumberSecretRepositoryImpl;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.domain.NumberSecretRepository;

import re.p_2;

import se.o0_2;
import se.t;
import se.u_2;

final class NumberSecretRepositoryFactory extends u_2 implements p_2 {
    public static final NumberSecretRepositoryFactory instance = new NumberSecretRepositoryFactory();

    NumberSecretRepositoryFactory() {
        super(2);
    }

    public final NumberSecretRepository create(jh.a_2 scope, gh.a_2 parameters) {
        t.g(scope, "$this$single");
        t.g(parameters, "it");
        // Depends only on CustomerInfoApi, the key ApiModule binds to ApiGroupFactory.
        // PinCodeRepositoryFactory uses the same key.
        return new NumberSecretRepositoryImpl((CustomerInfoApi)scope.e(o0_2.b(CustomerInfoApi.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

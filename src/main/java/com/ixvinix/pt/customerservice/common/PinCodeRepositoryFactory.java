package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.prepaid.pincode.data.PrepaidPincodeRepositoryImpl;
import com.ixvinix.pt.customerservice.prepaid.pincode.domain.PinCodeRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PinCodeRepositoryFactory extends Lambda implements Function2 {
    public static final PinCodeRepositoryFactory instance = new PinCodeRepositoryFactory();

    PinCodeRepositoryFactory() {
        super(2);
    }

    public final PinCodeRepository create(jh.a_2 scope, gh.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Has the same single CustomerInfoApi dependency as NumberSecretRepositoryFactory, exposed
        // as PinCodeRepository.
        return new PrepaidPincodeRepositoryImpl((CustomerInfoApi)scope.e(Reflection.getOrCreateKotlinClass(CustomerInfoApi.class), null, null));
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return create((jh.a_2) o, (gh.a_2) o1);
    }
}

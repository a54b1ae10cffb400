/*
 * Builds the PinCodeRepository as a PrepaidPincodeRepositoryImpl around a CustomerInfoApi from the
 * scope; invoke casts both arguments and calls create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.prepaid.pincode.data.PrepaidPincodeRepositoryImpl;
import com.ixvinix.pt.customerservice.prepaid.pincode.domain.PinCodeRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class PinCodeRepositoryFactory extends Lambda implements Function2 {
    public static final PinCodeRepositoryFactory instance = new PinCodeRepositoryFactory();

    PinCodeRepositoryFactory() {
        super(2);
    }

    public final PinCodeRepository create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This is the same CustomerInfoApi lookup as in NumberSecretRepositoryFactory. Because
        // that binding has the Factory kind, each repository gets its object from its own call to
        // ApiGroupFactory, which returns ApiProvider.INSTANCE.getCustomerInfoApi().
        return new PrepaidPincodeRepositoryImpl((CustomerInfoApi)scope.get(Reflection.getOrCreateKotlinClass(CustomerInfoApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

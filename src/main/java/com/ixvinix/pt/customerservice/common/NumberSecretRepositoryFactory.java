/*
 * Builds the NumberSecretRepository as a NumberSecretRepositoryImpl around the CustomerInfoApi
 * resolved from the scope. invoke casts its two arguments and delegates to create; the parameters
 * holder is only null-checked.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerInfoApi;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.data.NumberSecretRepositoryImpl;
import com.ixvinix.pt.customerservice.prepaid.numbersecret.domain.NumberSecretRepository;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class NumberSecretRepositoryFactory extends Lambda implements Function2 {
    public static final NumberSecretRepositoryFactory instance = new NumberSecretRepositoryFactory();

    NumberSecretRepositoryFactory() {
        super(2);
    }

    public final NumberSecretRepository create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The lookup uses CustomerInfoApi.class with a null qualifier and null parameters, which
        // matches ApiModule's Factory-kind binding for ApiGroupFactory, so this call runs that
        // factory again.
        return new NumberSecretRepositoryImpl((CustomerInfoApi)scope.get(Reflection.getOrCreateKotlinClass(CustomerInfoApi.class), null, null));
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

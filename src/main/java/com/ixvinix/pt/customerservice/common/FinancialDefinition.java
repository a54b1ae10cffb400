/*
 * Builds the domain FinancialRepository singleton as the same-named class from the financial data
 * package, constructed over the CustomerServiceApi bound in the Koin scope.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.CustomerServiceApi;
import com.ixvinix.pt.customerservice.financial.domain.FinancialRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class FinancialDefinition extends Lambda<FinancialRepository> implements Function2<Scope, ParametersHolder, FinancialRepository> {
    public static final FinancialDefinition INSTANCE = new FinancialDefinition();

    FinancialDefinition() {
        super(2);
    }

    @Override
    public final FinancialRepository invoke(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The fully qualified name is required because the imported FinancialRepository is the
        // domain interface returned by this method.
        return new com.ixvinix.pt.customerservice.financial.data.FinancialRepository((CustomerServiceApi) scope.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null));
    }
}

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
    public final FinancialRepository invoke(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new com.ixvinix.pt.customerservice.financial.data.FinancialRepository((CustomerServiceApi) $this$single.get(Reflection.getOrCreateKotlinClass(CustomerServiceApi.class), null, null));
    }
}

/*
 * Koin factory for MemberViewModel. invoke casts its two arguments and passes them to create.
 * create null-checks them, resolves a MyMojiRepository from the scope and wraps it in a new view
 * model.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.member.domain.MyMojiRepository;
import com.ixvinix.pt.customerservice.member.presentation.MemberViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class MemberViewModelFactory
extends Lambda
implements Function2 {
    /**
     * A single stateless instance serves every call.
     */
    public static final MemberViewModelFactory INSTANCE = new MemberViewModelFactory();

    MemberViewModelFactory() {
        // Declares two arguments, to match Function2.
        super(2);
    }

    public final MemberViewModel create(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Throws if the scope has no unqualified MyMojiRepository definition. Otherwise each call
        // yields a fresh MemberViewModel.
        return new MemberViewModel((MyMojiRepository)scope.get(Reflection.getOrCreateKotlinClass(MyMojiRepository.class), null, null));
    }

    /**
     * Casts its arguments and delegates to create. Arguments of the wrong type throw
     * ClassCastException.
     */
    @Override
    public Object invoke(Object scope, Object parametersHolder) {
        return create((Scope)scope, (ParametersHolder)parametersHolder);
    }
}

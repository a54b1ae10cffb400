/*
 * Supplies the MyMojiApi that ApiModule binds under MyMojiApi.class with the Factory kind;
 * MemberRepositoryFactory resolves it as the third argument of MemberRepository. invoke casts its
 * arguments and calls create.
 */
package com.ixvinix.pt.customerservice.common;

import com.ixvinix.pt.customerservice.api.ApiProvider;
import com.ixvinix.pt.customerservice.api.MyMojiApi;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

final class ApiSessionFactory extends Lambda implements Function2 {
    public static final ApiSessionFactory instance = new ApiSessionFactory();

    /**
     * super(2) gives the Lambda the arity of two that Function2's invoke takes.
     */
    ApiSessionFactory() {
        super(2);
    }

    public final MyMojiApi create(Scope scope, ParametersHolder parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ApiProvider.INSTANCE.getMyMojiApi();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return create((Scope) scope, (ParametersHolder) parameters);
    }
}

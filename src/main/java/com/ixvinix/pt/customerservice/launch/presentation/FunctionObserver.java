/*
 * Adapts a Kotlin Function1 into a LiveData Observer: onChanged hands each value straight to the
 * wrapped function. equals and hashCode follow the wrapped function, so two adapters around the
 * same function compare equal, for example when LiveData looks up an already registered observer.
 */
package com.ixvinix.pt.customerservice.launch.presentation;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver
implements Observer,
FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean equals(Object object) {
        // Null or any object that is not both an Observer and a FunctionAdapter is unequal.
        boolean bl = object instanceof Observer && object instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)object).getFunctionDelegate()) : false;
        return bl;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object object) {
        this.function.invoke(object);
    }
}

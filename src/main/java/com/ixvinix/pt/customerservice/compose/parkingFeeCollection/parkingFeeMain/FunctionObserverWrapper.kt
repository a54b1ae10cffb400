/*
 * Wraps a one-argument function as a LiveData Observer and passes each changed value straight to
 * it. Equality and hashing use the wrapped function, so two wrappers around the same function
 * compare equal.
 */
package com.ixvinix.pt.customerservice.compose.parkingFeeCollection.parkingFeeMain

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverWrapper(private val function: Function1<@ParameterName(name = "value") Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can match. Anything else
        // gives false.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

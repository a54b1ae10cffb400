/*
 * Wraps a lambda that takes Any? as a LiveData Observer and forwards each value to it. Equality
 * and hash come from the wrapped function, so two wrappers around one lambda count as the same
 * observer.
 */
package com.ixvinix.pt.customerservice.Fragment.JointNameCard

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class UntypedFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*>
        = function
}
